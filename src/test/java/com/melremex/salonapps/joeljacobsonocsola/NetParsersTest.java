/*
 * Feeds hand-written XML strings through the shared DataParse.instance parser and checks the
 * results. Menu and voucher documents fill the singletons NetMasterDataInstance and
 * MasterManageDataVouchers. Booking and status replies come back as return values. Each menu test
 * parses first and reads the singleton afterwards, so every assertion depends on the parse call
 * running before getMasterDataInstance is read.
 */
package com.melremex.salonapps.joeljacobsonocsola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnAppointmentItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.EnMenuItem;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterManageDataVouchers;
import com.melremex.salonapps.joeljacobsonocsola.entities.NetMasterDataInstance;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers that the server's replies go through. */
@RunWith(RobolectricTestRunner.class)
public class NetParsersTest extends AppRun {

	/**
	 * One menu document covers the app name, opening hours, extra info and a header with one item.
	 * The item's id and price come after its option. A parser that stored values on the most
	 * recently opened element would give the item 3 and 5 instead of 7 and 20.
	 */
	private static final String MENU = "<salonapp><appname> Net Salon </appname><appid>77</appid>"
			+ "<hours><day><name>Friday</name><session><open>10:00</open><close>14:00</close></session></day></hours>"
			+ "<info><telephone>5550199</telephone><extrainfo><title>Wifi</title><description>Free</description></extrainfo></info>"
			+ "<header><name>Colour</name>"
			+ "<item><name>Highlights</name><description>Foils</description>"
			+ "<option><id>3</id><name>Half head</name><price>5</price></option>"
			+ "<id>7</id><price>20</price></item></header></salonapp>";

	@Test
	public void menuXmlGivesAppNameDayAndHeader() throws Exception {
		DataParse.instance.getMemberList(MENU);
		NetMasterDataInstance data = NetMasterDataInstance.getMasterDataInstance();
		// The spaces around the appname text must be trimmed: " Net Salon " reads back as "Net
		// Salon".
		assertEquals("Net Salon", data.getAppName());
		assertEquals("Friday", data.getListDays().get(0).getDayName());
		assertEquals("14:00", data.getListDays().get(0).getListSession().get(0).getClose());
		assertEquals("Colour", data.getListMenu().get(0).getName());
	}

	@Test
	public void namesDescriptionsIdsAndPricesGoToTheElementTheyBelongTo() throws Exception {
		DataParse.instance.getMemberList(MENU);
		NetMasterDataInstance data = NetMasterDataInstance.getMasterDataInstance();
		EnMenuItem item = data.getListMenu().get(0).getListMenuItem().get(0);
		assertEquals("Highlights", item.getName());
		assertEquals("Foils", item.getDescription());
		// A description element also sits inside extrainfo. "Free" must land on the extra info
		// entry, while the menu item keeps "Foils".
		assertEquals("Free", data.getObjInfo().getListExtraInfo().get(0).getDescription());
		assertEquals("Half head", item.getListItemOption().get(0).getName());
		assertEquals("3", item.getListItemOption().get(0).getId());
		assertEquals("5", item.getListItemOption().get(0).getPrice());
		assertEquals("7", item.getId());
		assertEquals("20", item.getPrice());
	}

	@Test
	public void itemAfterAnOptionWithoutIdOrPriceKeepsItsOwn() throws Exception {
		// The first item's option has neither id nor price. The second item, Trim at index 1, must
		// still get its own 9 and 12.
		DataParse.instance.getMemberList("<salonapp><header><name>Hair</name><item><name>Advice</name><option><name>Colour</name></option>"
				+ "</item><item><name>Trim</name><id>9</id><price>12</price></item></header></salonapp>");
		EnMenuItem net = NetMasterDataInstance.getMasterDataInstance().getListMenu().get(0).getListMenuItem().get(1);
		assertEquals("9", net.getId());
		assertEquals("12", net.getPrice());
	}

	@Test
	public void bookingReplyGivesItsRequestIdOrNothing() {
		// The request id is trimmed as well, so " 42 " becomes "42". A reply with no requestid
		// element gives null rather than an empty object.
		assertEquals("42", DataParse.instance
				.parseBookingData("<response><requestid> 42 </requestid></response>").getRequestId());
		assertNull(DataParse.instance.parseBookingData("<response><error>bad</error></response>"));
	}

	@Test
	public void statusReplyListsEachRequest() {
		List<EnAppointmentItem> list = DataParse.instance.parseListAppointment("<requests>"
				+ "<request><requestid>1</requestid><status>Pending</status><date>1/2/2027</date><time>09:00</time></request>"
				+ "<request><requestid>2</requestid><status>Confirmed</status><date>3/2/2027</date><time>10:30</time></request>"
				+ "</requests>");
		// Two request elements give two entries in document order, so index 1 is the Confirmed one
		// at 10:30.
		assertEquals(2, list.size());
		assertEquals("Confirmed", list.get(1).getStatus());
		assertEquals("10:30", list.get(1).getTime());
	}

	@Test
	public void voucherReplyAddsEachDiscount() {
		DataParse.instance.getDataVoucher("<vouchers><discount><description>Free wash</description>"
				+ "<code>AB12</code></discount></vouchers>");
		// The parsed discount is read back from the MasterManageDataVouchers list at index 0, not
		// from a return value.
		assertEquals("AB12", MasterManageDataVouchers.getMasterList().getListVouchers().get(0).getCode());
	}
}
