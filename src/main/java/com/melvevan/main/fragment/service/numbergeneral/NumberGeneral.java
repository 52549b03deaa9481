/*
 * Holds the phone-list response that NumberListActivity fills with fastjson's JSON.parseObject: a
 * code, a message and a list of PhoneList entries. Each entry carries a name, number, address,
 * image and x/y coordinates, all as strings. The coordinates stay text until BaiduMapActivity
 * parses them.
 */
package com.melvevan.main.fragment.service.numbergeneral;

import java.util.List;

// 电话总表
public class NumberGeneral {
	private int code;
	/**
	 * The capitalized field is reached only through getMsg and setMsg.
	 */
	private String Msg;
	/**
	 * Stays null if the response has no list; NumberListActivity calls size() and get() on it
	 * without a check.
	 */
	private List<PhoneList> list;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public List<PhoneList> getList() {
		return list;
	}

	public void setList(List<PhoneList> list) {
		this.list = list;
	}


	// 电话子类表
	public class PhoneList {

		private String phoneList_id;
		private String phoneList_name;
		private String phoneList_tel;
		private String phoneList_address;
		private String phoneList_img;
		/**
		 * BaiduMapActivity uses x as the longitude and y as the latitude.
		 */
		private String phoneList_x;

		private String phoneList_y;

		public String getPhoneList_id() {
			return phoneList_id;
		}

		public void setPhoneList_id(String phoneList_id) {
			this.phoneList_id = phoneList_id;
		}

		public String getPhoneList_name() {
			return phoneList_name;
		}

		public void setPhoneList_name(String phoneList_name) {
			this.phoneList_name = phoneList_name;
		}

		public String getPhoneList_tel() {
			return phoneList_tel;
		}

		public void setPhoneList_tel(String phoneList_tel) {
			this.phoneList_tel = phoneList_tel;
		}

		public String getPhoneList_address() {
			return phoneList_address;
		}

		public void setPhoneList_address(String phoneList_address) {
			this.phoneList_address = phoneList_address;
		}

		public String getPhoneList_img() {
			return phoneList_img;
		}

		public void setPhoneList_img(String phoneList_img) {
			this.phoneList_img = phoneList_img;
		}

		public String getPhoneList_x() {
			return phoneList_x;
		}

		public void setPhoneList_x(String phoneList_x) {
			this.phoneList_x = phoneList_x;
		}

		public String getPhoneList_y() {
			return phoneList_y;
		}

		public void setPhoneList_y(String phoneList_y) {
			this.phoneList_y = phoneList_y;
		}

	}
}
