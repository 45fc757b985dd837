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

/**
 * 招商查询单笔订单
 * 
 */
public class CMBQuerySingle {

	
	
	/**
	 * 查询单笔订单，结果写入 Etf
	 * @param StartDate 起始日期，格式 yyyyMMdd
	 * @param BillNo 订单号
	 * @return 0 成功，1 设置选项失败，2 查询失败，3 登录失败
	 * @throws Exception 
	 */
	public static @Named("CMBBankSingle")
	int CMBBankSingle( @Named("StartDate") String StartDate,	@Named("BillNo") String BillNo) throws Exception {
		
		Settle settle = new Settle();

		// 设置好接口的选项 必须调用
		int bankconn = settle.SetOptions("netpay.cmbchina.com");
		if (bankconn != 0)
		{
			// 失败后可根据错误代码去查询错误原因
			String errormsg = settle.GetLastErr(bankconn);
			// 失败
			Log.info("----bankconn银行网站=%s--------",bankconn+errormsg);
			return 1;
		}

		// 从配置文件中读取参数 必须调用
		ResourceBundle bundle = ResourceBundle.getBundle("CMB", Locale.getDefault());

		// A missing key throws MissingResourceException, which propagates out of this method
		// instead of producing a return code.
		String StrBranchID = bundle.getString("StrBranchID");
		String StrCoNo = bundle.getString("StrCoNo");
		String StrPwd = bundle.getString("StrPwd");
		
		// 请求登录接口 网银
		int islogin = settle.LoginC(StrBranchID, StrCoNo, StrPwd);
		if (islogin != 0)
		{
			String errormsg = settle.GetLastErr(islogin);
			// 失败
			Log.info("----islogin是否登录网银=%s--------",islogin+errormsg);
			return 3;
		}
		// 返回结果数据
		StringBuffer StrBuf = new StringBuffer();
		// 返回值=0表示查询成功
		int singleint = settle.QuerySingleOrder(StartDate, BillNo, StrBuf);
		if (singleint != 0)
		{
			String errormsg = settle.GetLastErr(singleint);
			// 失败
			Log.info("----queryint查询单笔定单%s--------",singleint+errormsg);
			settle.Logout();
			return 2;
		}
		// 解析查询出来的数据
		String orderInfo = StrBuf.toString();
		// 按换行符分割
		String[] fields = orderInfo.split("\n");
		/*
		 * 0 交易日期 String 1 处理日期 String 2 订单状态 String 3 交易金额 String 4 银行卡种类 String 5 银行手续
		 * 费 String 6 商户参考号 String 7 日期 String 8 交易时间 String
		 */
		Etf.setChildValue("BankTradeDate", fields[0]);
		Etf.setChildValue("BankDisposeDate", fields[1]);
		Etf.setChildValue("BankOrdStatue", fields[2]);
		Etf.setChildValue("BankTxnAmt", fields[3]);
		Etf.setChildValue("BankCardType", fields[4]);
		Etf.setChildValue("BankFeeAmt", fields[5]);
		Etf.setChildValue("BankMerpara", fields[6]);
		Etf.setChildValue("BankDate", fields[7]);
		Etf.setChildValue("BankTime", fields[8]);

		settle.Logout();
		return 0;
	}

	/**
	 * 获取今日日期(格式：yyyyMMdd)
	 * 
	 * @return 今日日期字符串
	 */
	public static String getNowDate() {
		// Uses the default time zone, so the date depends on the host setting.
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(date);
	}
	
	/**
	 * 获取前一天日期(格式：yyyyMMdd)
	 * 
	 * @return 前一天日期字符串
	 */
	public static String getBeforeDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year, so the first of a month yields the last day of
		// the previous month.
		calendar.add(Calendar.DATE, -1);
		Date date = calendar.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(date);
	}
	
}
