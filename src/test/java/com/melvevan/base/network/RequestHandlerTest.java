/*
 * Sends GET requests through HttpRequestWrapper with a SimpleRequestHandler callback and checks
 * which RequestStatus each reply gets, and that a logged-in session works on more than one host.
 * Every callback appends its result and status to two parallel lists, so index n of both belongs
 * to the nth request. Each request blocks until a new status arrives, which keeps replies in the
 * order the requests were sent.
 */
package com.melvevan.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.melvevan.AppTest;
import com.melvevan.main.fragment.usercenter.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** How a reply becomes SUCCESS, HTML_OR_BAD_JSON or FAILURE, and whose session goes with it. */
public class RequestHandlerTest extends AppTest {
	/**
	 * Filled together in the callback, so results.get(n) and statuses.get(n) always describe the
	 * same reply.
	 */
	private final List<String> results = new ArrayList<>();
	private final List<RequestStatus> statuses = new ArrayList<>();

	/**
	 * withSession picks the constructor that takes the application Context; the other takes no
	 * Context.
	 */
	private void get(String url, boolean withSession) {
		HttpRequestWrapper wrapper = withSession ? new HttpRequestWrapper(RuntimeEnvironment.getApplication())
				: new HttpRequestWrapper();
		wrapper.setCallBack(new SimpleRequestHandler(new OnResponseHandlerListener() {
			@Override
			public void onResponseResult(String result, RequestStatus status) {
				results.add(result);
				statuses.add(status);
			}
		}));
		// Counting before send lets the wait notice this request's reply even when earlier replies
		// are already in the lists.
		int before = statuses.size();
		wrapper.send(url);
		waitFor(() -> statuses.size() > before);
	}

	@Test
	public void repliesAreSortedByWhatTheyHold() {
		get("http://api.citynews.example/GetAllChannel.ashx", false);
		get("http://api.cityapp.example/GetPhoneList.ashx?typeid=1&page=1&num=50", false);
		get("http://api.citynews.example/getServicesUrl.ashx?userID=-1&bizName=water&os=android", false);
		get("http://api.citynews.example/NoSuchPage.ashx", false);
		// JSON from the channel list is SUCCESS, the phone list and services URL replies count as
		// HTML_OR_BAD_JSON, and the unknown page is FAILURE, yet its body still parses as JSON
		// with code 1.
		assertEquals(RequestStatus.SUCCESS, statuses.get(0));
		assertEquals(RequestStatus.HTML_OR_BAD_JSON, statuses.get(1));
		assertEquals(RequestStatus.HTML_OR_BAD_JSON, statuses.get(2));
		assertEquals(RequestStatus.FAILURE, statuses.get(3));
		assertEquals(1, JSON.parseObject(results.get(3)).getIntValue("code"));
	}

	@Test
	public void theSessionGoesToEveryHost() {
		// After login a session id is stored, and the same session then gets code 0 from
		// GetUserInfo on two different hosts.
		login("13800000001", "123456");
		assertTrue(User.getSessionId(RuntimeEnvironment.getApplication()) != null);
		get("http://api.newsportal.example/GetUserInfo.ashx?userID=1001", true);
		assertEquals(0, JSON.parseObject(results.get(0)).getIntValue("code"));
		get("http://api.portal.example/GetUserInfo.ashx?userID=1001", true);
		assertEquals(0, JSON.parseObject(results.get(1)).getIntValue("code"));
	}
}
