/*
 * Queries the bank for one order and copies its details into the context. A Settle session is set
 * up for the bank host, then logged in with the branch, company number and password from the CMB
 * resource bundle, then asked for the order by date and bill number. Each failing step sets status
 * 300 with a message and returns its own code: 1 for host setup, 3 for login and 2 for the query.
 * Success returns 0. Logout runs only on the paths reached after a successful login.
 */
package com.mirevel.CMB;

import cmb.netpayment.Settle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Named;

import mirevel.engine.context.Etf;
import mirevel.engine.context.Log;

public class CMBQuerySingle {
	@Named("CMBBankSingle")//查询单笔订单
	public static int CMBBankSingle(@Named("StartDate")String StartDate,@Named("BillNo")String BillNo)throws Exception{		
		Settle settle = new Settle();
		int bankconn = settle.SetOptions("payment.ebank.cmbchina.com");
		if (bankconn != 0) {
			String errormsg = settle.GetLastErr(bankconn);
			Log.info("----bankconn银行网站=%s--------", bankconn+errormsg);	
			Etf.setChildValue("DWZ_STATUS_CODE","300");
			Etf.setChildValue("DWZ_RSP_MSG","银行返回信息：商户未成功银行网站!");
			return 1;
		}
		
		// ResourceBundle picks a locale-specific CMB bundle if one exists and otherwise falls back
		// to the base one; a missing key makes getString throw MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle("CMB", Locale.getDefault());
		String StrBranchID = bundle.getString("StrBranchID");
		String StrCoNo = bundle.getString("StrCoNo");
		String StrPwd = bundle.getString("StrPwd");
		
		int islogin = settle.LoginC(StrBranchID, StrCoNo, StrPwd);
		if(islogin != 0){
			String errormsg = settle.GetLastErr(islogin);
			Log.info("----islogin是否登录网银=%s--------", islogin+errormsg);	
			Etf.setChildValue("DWZ_STATUS_CODE","300");
			Etf.setChildValue("DWZ_RSP_MSG","银行返回信息：商户未登录网银!");
			return 3;
		}
		
		StringBuffer StrBuf = new StringBuffer();
		int singleint = settle.QuerySingleOrder(StartDate, BillNo, StrBuf);
		if(singleint != 0){
			String errormsg = settle.GetLastErr(singleint);
			Log.info("----queryint查询单笔定单%s--------", singleint+errormsg);
			Etf.setChildValue("DWZ_STATUS_CODE","300");
			Etf.setChildValue("DWZ_RSP_MSG","银行返回信息：订单不存在!");
			settle.Logout();
			return 2;			
		}
				
		String orderInfo = StrBuf.toString();
		// The reply is read as newline-separated values in a fixed order, so at least nine lines
		// are needed to fill indexes 0 to 8.
		String[] fields = orderInfo.split("\n");
		Etf.setChildValue("BankTradeDate",fields[0]);//订单日期
		Etf.setChildValue("BankDisposeDate",fields[1]);//处理日期
		Etf.setChildValue("BankOrdStatue",fields[2]);//订单状态
		Etf.setChildValue("BankTxnAmt",fields[3]);//交易金额
		Etf.setChildValue("BankCardType",fields[4]);//卡类型
		Etf.setChildValue("BankFeeAmt",fields[5]);//手续费
		Etf.setChildValue("BankMerpara",fields[6]);//商家备注
		Etf.setChildValue("BankDate",fields[7]);//银行当前日期
		Etf.setChildValue("BankTime",fields[8]);//银行当前时间
		settle.Logout();
		return 0;
	}
	
	/*
	 * 获得当前天日期
	 */	
	public static String getNowDate(){
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat da = new SimpleDateFormat("yyyyMMdd");
		return da.format(date);
	}
	
	/*
	 * 获得前一天日期
	 */	
	public static String getBeforeDate(){
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries, and the result is formatted in the
		// default time zone.
		calendar.add(Calendar.DATE,-1);
		Date date = calendar.getTime();
		SimpleDateFormat da = new SimpleDateFormat("yyyyMMdd");
		return da.format(date);
	}


}
