/*
 * Returns the master data to use, either the shared instance as it stands or one derived from the
 * network master data.
 */
package com.melremex.salonapps.joeljacobsonocsola.dataparser;

import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.entities.NetMasterDataInstance;

public class BuSalonApp {

	public static final BuSalonApp instance = new BuSalonApp();

	public static MasterDataInstance getMasterData(boolean fromNetMaster) {

		MasterDataInstance objRet;
		// False returns the existing singleton untouched, while true converts
		// NetMasterDataInstance's singleton.
		if (!fromNetMaster) {
			objRet = MasterDataInstance.getMasterDataInstance();
		} else {
			objRet = MasterDataInstance
					.getMasterFromNetMaster(NetMasterDataInstance
							.getMasterDataInstance());
		}

		return objRet;
	}

}
