/*
 * Checks the answers of the pay gateway and the JSON parsers. The first test logs in through the
 * quick-login dialog and starts a payment, so the order belongs to the shown name; it then asks
 * PayObtainData for each pay channel. The other tests give JSONParser literal strings: a good
 * answer fills the bean, a refused one keeps only code and msg, and input that is not JSON or has
 * no code leaves the defaults.
 */
package com.fenledor.mobile.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenledor.mobile.demo.FenleDorMainActivity;
import com.fenledor.mobile.domain.CodeBean;
import com.fenledor.mobile.domain.PayBean;
import com.fenledor.mobile.domain.PayStatusBean;
import com.fenledor.mobile.domain.StatusBean;
import com.fenledor.mobile.domain.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;
import standin.ZwService;

@RunWith(RobolectricTestRunner.class)
public class ServiceAnswersTest {

	@Test
	public void gatewayGivesThePayUrlOfTheOrder() {
		Phone phone = new Phone();
		phone.launch(FenleDorMainActivity.class);
		phone.tap("btn_login");
		phone.tap("iv_quick_login");
		// The name shown by quick login is the account that owns the order placed by btn_pay.
		String name = phone.text("tv_quick_name");
		phone.tap("iv_quick_enter");
		phone.tap("btn_pay");
		// The local service at port 10005 builds each pay URL from the order id and adds only a
		// via parameter for the channel.
		String page = "http://127.0.0.1:10005/pay/page?order=" + ZwService.lastOrder();
		assertEquals(page + "&via=wechat", PayObtainData.weixinPay(name).getUrl());
		assertEquals(page + "&via=alipay", PayObtainData.aliPay(name).getUrl());
		// A name with no order gets code 500 and the order-not-found message instead of a URL.
		PayStatusBean other = PayObtainData.aliPay(name + "x");
		assertEquals(500, other.getCode());
		assertEquals("订单不存在", other.getMsg());
	}

	@Test
	public void parsersReadSuccessAndFailure() {
		UserBean user = JSONParser.parserUser("{\"code\":200,\"success\":true,\"msg\":\"ok\",\"data\":{\"uid\":\"7\","
				+ "\"username\":\"pa1\",\"isbind\":\"1\",\"isRealName\":\"0\",\"isRealNameBind\":\"1\",\"password\":\"pw\"}}");
		assertEquals("7 pa1 1 0 1 pw 200", user.getUid() + " " + user.getUsername() + " " + user.getIsbind() + " "
				+ user.getIsRealName() + " " + user.getIsRealNameBind() + " " + user.getPassword() + " " + user.getCode());
		// A user answer without password gives an empty string, not null, unlike uid on a refusal.
		assertEquals("", JSONParser.parserUser("{\"code\":200,\"success\":true,\"msg\":\"ok\",\"data\":{\"uid\":\"7\","
				+ "\"username\":\"pa2\",\"isbind\":\"1\",\"isRealName\":\"0\",\"isRealNameBind\":\"1\"}}").getPassword());
		// data is an empty string here, so the parsers can only read code and msg.
		String refused = "{\"code\":500,\"success\":false,\"msg\":\"密码错误\",\"data\":\"\"}";
		user = JSONParser.parserUser(refused);
		assertEquals("500 密码错误 null", user.getCode() + " " + user.getMsg() + " " + user.getUid());
		CodeBean code = JSONParser.parserCode(refused);
		assertEquals("500 密码错误", code.getCode() + " " + code.getMsg());
		StatusBean status = JSONParser.parserStatus(refused);
		assertEquals("500 密码错误", status.getCode() + " " + status.getMsg());
		PayBean order = JSONParser.parserNewPay("{\"code\":200,\"success\":true,\"msg\":\"ok\",\"data\":"
				+ "{\"order_code\":\"ZW1\",\"pay_type\":\"web\",\"pay_url\":\"http://x/p\"}}");
		assertEquals("200 ZW1 http://x/p", order.getCode() + " " + order.getOrder_code() + " " + order.getPay_url());
		order = JSONParser.parserNewPay(refused);
		assertEquals("500 密码错误 null", order.getCode() + " " + order.getMsg() + " " + order.getOrder_code());
		// The pay-status URL sits at the top level of the answer, not under data.
		PayStatusBean pay = JSONParser.parserPayStatus("{\"code\":200,\"success\":true,\"msg\":\"ok\",\"url\":\"http://x/u\"}");
		assertEquals("200 http://x/u", pay.getCode() + " " + pay.getUrl());
	}

	@Test
	public void malformedAnswersLeaveDefaults() {
		// Empty text, an HTML page and JSON without code: every parser returns a bean (its getters
		// are called directly) with code 0 and null fields.
		for (String bad : new String[] {"", "<html>502</html>", "{\"msg\":\"x\"}"}) {
			assertEquals(0, JSONParser.parserUser(bad).getCode());
			assertNull(JSONParser.parserUser(bad).getUid());
			assertEquals(0, JSONParser.parserCode(bad).getCode());
			assertEquals(0, JSONParser.parserStatus(bad).getCode());
			assertNull(JSONParser.parserPayStatus(bad).getUrl());
			assertNull(JSONParser.parserNewPay(bad).getOrder_code());
		}
	}
}
