/*
 * Models one ordered item with its base price, the price paid and its chosen options, and turns it
 * into a JSON object. Options are kept twice: as plain names in optionName, which clearOption
 * edits, and as option objects in listOption, which removeOptionOnList edits and getJsonObject
 * writes out. The copy constructor and newEnOrder both share the source's two option lists rather
 * than copying them.
 */
package com.melremex.salonapps.joeljacobsonocsola.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnOrder {
	private String id;
	private String name;
	private String quantity;
	private float price;
	private float pricePaid;
	private String time;
	private String amount;
	private List<String> optionName;
	private List<EnMenuItemOption> listOption;

	public EnOrder() {
		id = "";
		name = "";
		quantity = "";
		pricePaid = 0f;
		price = 0f;
		time = "0";
		amount = "1";
		optionName = new ArrayList<String>();
		listOption = new ArrayList<EnMenuItemOption>();

	}

	/**
	 * Copies id, name, both prices and the two option list references, so option edits made
	 * through either order show in the other.
	 */
	public EnOrder(EnOrder obj) {
		this.id = obj.getId();
		this.name = obj.getName();
		this.price = obj.getBasePrice();
		this.pricePaid = obj.getPricePaid();
		this.optionName = obj.getOptionName();
		this.listOption = obj.getListOption();
	}

	/**
	 * Builds the result through the default constructor, so time, amount and quantity keep their
	 * defaults ("0", "1", ""). It then copies the same fields as the copy constructor.
	 */
	public EnOrder newEnOrder(EnOrder obj) {
		EnOrder newOne = new EnOrder();
		newOne.setId(obj.getId());
		newOne.setName(obj.getName());
		newOne.setPrice(obj.getBasePrice());
		newOne.setPricePaid(obj.getPricePaid());
		newOne.setOptionName(obj.getOptionName());
		newOne.setListOption(obj.getListOption());
		return newOne;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public List<String> getOptionName() {
		return optionName;
	}

	public void setOptionName(List<String> optionName) {
		this.optionName = optionName;
	}

	public float getPricePaid() {
		return pricePaid;
	}

	public void setPricePaid(float price) {
		this.pricePaid = price;
	}

	/**
	 * Removes every name equal to the argument, ignoring case. i-- steps back after a removal so
	 * the element that moved into slot i is checked too. For example, ["a","A","b"] with "a"
	 * leaves ["b"].
	 */
	public void clearOption(String optionNametoRemove) {
		for (int i = 0; i < optionName.size(); i++)
			if (optionName.get(i).equalsIgnoreCase(optionNametoRemove)) {
				optionName.remove(i);
				i--;
			}
	}

	/**
	 * List.remove(Object) drops only the first entry that is equal by equals, and does nothing if
	 * none matches.
	 */
	public void removeOptionOnList(EnMenuItemOption menuItemOption) {
		listOption.remove(menuItemOption);
	}

	/**
	 * Two orders match when their names are equal ignoring case and their paid prices are exactly
	 * equal as floats. Id and options are not compared.
	 */
	public boolean isOnOrderList(EnOrder order) {
		boolean bRet = false;
		if (order.getName().equalsIgnoreCase(name)
				&& order.getPricePaid() == pricePaid) {
			bRet = true;
		}
		return bRet;
	}

	public float getBasePrice() {
		return price;
	}

	public void setBasePrice(float price) {
		this.price = price;
	}

	public List<EnMenuItemOption> getListOption() {
		return listOption;
	}

	public void setListOption(List<EnMenuItemOption> listOption) {
		this.listOption = listOption;
	}

	/**
	 * Option entries are gathered in a list first and then appended to the array in the same
	 * order. Time is written as the number 0 for the order but as the string "0" for each option,
	 * and amount is always the text "1". A NaN or infinite price makes put throw JSONException.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jSonOrder = new JSONObject();
		jSonOrder.put("name", name);
		jSonOrder.put("id", id);
		jSonOrder.put("price", price);
		jSonOrder.put("time", 0);
		JSONArray jSonOption = new JSONArray();
		List<JSONObject> listJSONOptionItem = new ArrayList<JSONObject>();
		for (int i = 0; i < listOption.size(); i++) {
			JSONObject jSonOptionItem = new JSONObject();
			jSonOptionItem.put("name", listOption.get(i).getName());
			jSonOptionItem.put("id", listOption.get(i).getId());
			jSonOptionItem.put("price", listOption.get(i).getPrice());
			jSonOptionItem.put("time", "0");
			listJSONOptionItem.add(jSonOptionItem);
		}
		for (int i = 0; i < listJSONOptionItem.size(); i++)
			jSonOption.put(listJSONOptionItem.get(i));
		jSonOrder.put("options", jSonOption);

		jSonOrder.put("amount", "1");
		return jSonOrder;
	}

}
