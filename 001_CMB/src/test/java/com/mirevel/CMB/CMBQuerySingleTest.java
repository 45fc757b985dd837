/*
 * Checks the CMBBankSingle component against bank records held in a temporary properties file,
 * whose path goes in the system property cmb.netpayment.records before each call. Each query
 * builds a new context with StartDate 20261216 and a BillNo, so the record key
 * order.0755.000123.20261216.A0001 matches only bill A0001. A found order must return 0 and copy
 * its seven fields into the Bank* context values, followed by the date and time of the call. Each
 * failure must return its code, set DWZ_STATUS_CODE to "300" and set DWZ_RSP_MSG.
 */
package com.mirevel.CMB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.dom4j.DocumentHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mirevel.engine.Engine;
import mirevel.engine.context.Etf;

public class CMBQuerySingleTest {
	/** The merchant of CMB.properties and one of its orders. */
	private static final String RECORDS = "merchant.0755.000123=888888\n"
			+ "order.0755.000123.20261216.A0001=20261216|20261217|0|100.00|02|0.50|table 7\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

	@Test
	public void knownOrderSetsTheBankValues() throws Exception {
		assertEquals(0, query(RECORDS, "A0001"));
		String values = Arrays.stream(new String[] { "BankTradeDate", "BankDisposeDate", "BankOrdStatue", "BankTxnAmt",
				"BankCardType", "BankFeeAmt", "BankMerpara", "BankDate" }).map(Etf::getChildValue)
				.collect(Collectors.joining("|"));
		assertEquals("20261216|20261217|0|100.00|02|0.50|table 7|" + today, values);
		assertTrue(Etf.getChildValue("BankTime").matches("\\d{6}"));
	}

	@Test
	public void failuresReturnTheirCodeAndMessage() throws Exception {
		// No records property makes loading the records fail (code 1), an unknown bill fails the
		// order lookup (2), and a changed password fails the login (3).
		assertFailure(1, "银行返回信息：商户未成功银行网站!", query(null, "A0001"));
		assertFailure(2, "银行返回信息：订单不存在!", query(RECORDS, "A0002"));
		assertFailure(3, "银行返回信息：商户未登录网银!", query(RECORDS.replace("888888", "111111"), "A0001"));
	}

	@Test
	public void datesAreTodayAndYesterday() {
		assertEquals(today, CMBQuerySingle.getNowDate());
		assertEquals(LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE), CMBQuerySingle.getBeforeDate());
	}

	private static void assertFailure(int code, String message, Object result) {
		assertEquals(code, result);
		assertEquals("300", Etf.getChildValue("DWZ_STATUS_CODE"));
		assertEquals(message, Etf.getChildValue("DWZ_RSP_MSG"));
	}

	private Object query(String records, String billNo) throws Exception {
		if (records == null) {
			// The property is global and outlives a test, so each query sets or clears it first.
			System.clearProperty("cmb.netpayment.records");
		} else {
			File file = folder.newFile();
			Files.write(file.toPath(), records.getBytes(StandardCharsets.UTF_8));
			System.setProperty("cmb.netpayment.records", file.getPath());
		}
		Etf.setDocument(DocumentHelper.parseText("<context><StartDate>20261216</StartDate><BillNo>" + billNo
				+ "</BillNo></context>"));
		return Engine.call(CMBQuerySingle.class, "CMBBankSingle");
	}
}
