/*
 * Holds one reconciliation detail record as eighteen column strings that arrive already padded to
 * their widths. toString joins them in the column order listed in the header, so each record
 * becomes one detail line. The setters store values as given, so width and alignment come only
 * from the caller.
 */
package com.mirevel.CMB;

public class StpBckRec {
	//银行代码	CHAR(10)	
	//币种	CHAR(3)	
	//收费前金额	NUMBER(13,2)	
	//手续费	NUMBER(13,2)	
	//收费后金额	NUMBER(13,2)	
	//验签码	CHAR(86)	
	//银行日期	CHAR(8)	
	//银行流水	CHAR(30)	
	//商家编码	CHAR(8)	
	//商户订单号	CHAR(20)	
	//支付帐号	CHAR(16)	
	//银行主机流水号	CHAR(30)	
	//主机记账日期	CHAR(8)	
	//帐方主机流水号	CHAR(30)	
	//调帐交易码	CHAR(6)	
	//帐方日期	CHAR(8)	
	//帐方交易日期	CHAR(8)	
	//帐方交易时间	CHAR(6)	

		private String BankCode;
		private String CcyCod;
		/**
		 * The three amount columns are kept as text, zero-padded on the left, so no arithmetic or
		 * rounding happens in this class.
		 */
		private String TxnAmt;
		private String Fee;
		private String InAmt;
		/**
		 * The widest column at 86 characters; the header types it CHAR, and the caller space-pads
		 * it on the right like the other CHAR columns.
		 */
		private String ChkType;
		private String BankDate;
		private String BankLogNo;
		private String MerCode;
		private String GodOrdCode;
		private String PayActNo;
		private String BNKORDNO;
		private String ActDate;
		private String BKGLogNo;
		private String BKGTxnCod;
		private String BKGDate;
		private String BKGTxnDate;
		private String BKGTxnTim;
	
	// 生成对账文件信息行
	   @Override
	   public String toString() {
	       // A field that was never set is appended as the text "null", which shifts every later
	       // column. Field widths come from the pjstr calls in CreateCMBRec.iterlist.
	       StringBuffer sb = new StringBuffer();
	       // The append order fixes the column layout, so changing it shifts every column after
	       // the change.
	       sb.append(BankCode).append(CcyCod).append(TxnAmt).append(Fee).append(InAmt)
	         .append(ChkType).append(BankDate).append(BankLogNo).append(MerCode).append(GodOrdCode).append(PayActNo)
	         .append(BNKORDNO).append(ActDate).append(BKGLogNo).append(BKGTxnCod).append(BKGDate).append(BKGTxnDate)
	         .append(BKGTxnTim);
	       return sb.toString();
	   }
	
	public String getBankCode() {
		return BankCode;
	}
	public void setBankCode(String bankCode) {
		// Setters keep the value exactly as given, with no trimming or length check, so an
		// unpadded value changes the width of the whole line.
		BankCode = bankCode;
	}
	public String getCcyCod() {
		return CcyCod;
	}
	public void setCcyCod(String ccyCod) {
		CcyCod = ccyCod;
	}
	public String getTxnAmt() {
		return TxnAmt;
	}
	public void setTxnAmt(String txnAmt) {
		TxnAmt = txnAmt;
	}
	public String getFee() {
		return Fee;
	}
	public void setFee(String fee) {
		Fee = fee;
	}
	public String getInAmt() {
		return InAmt;
	}
	public void setInAmt(String inAmt) {
		InAmt = inAmt;
	}
	public String getChkType() {
		return ChkType;
	}
	public void setChkType(String chkType) {
		ChkType = chkType;
	}
	public String getBankLogNo() {
		return BankLogNo;
	}
	public void setBankLogNo(String bankLogNo) {
		BankLogNo = bankLogNo;
	}
	public String getMerCode() {
		return MerCode;
	}
	public void setMerCode(String merCode) {
		MerCode = merCode;
	}
	public String getGodOrdCode() {
		return GodOrdCode;
	}
	public void setGodOrdCode(String godOrdCode) {
		GodOrdCode = godOrdCode;
	}
	public String getPayActNo() {
		return PayActNo;
	}
	public void setPayActNo(String payActNo) {
		PayActNo = payActNo;
	}
	public String getBNKORDNO() {
		return BNKORDNO;
	}
	public void setBNKORDNO(String bnkordno) {
		BNKORDNO = bnkordno;
	}
	public String getBKGLogNo() {
		return BKGLogNo;
	}
	public void setBKGLogNo(String logNo) {
		BKGLogNo = logNo;
	}
	public String getBKGTxnCod() {
		return BKGTxnCod;
	}
	public void setBKGTxnCod(String txnCod) {
		BKGTxnCod = txnCod;
	}
	public String getBKGDate() {
		return BKGDate;
	}
	public void setBKGDate(String date) {
		BKGDate = date;
	}
	public String getBKGTxnDate() {
		return BKGTxnDate;
	}
	public void setBKGTxnDate(String txnDate) {
		BKGTxnDate = txnDate;
	}
	public String getBKGTxnTim() {
		return BKGTxnTim;
	}
	public void setBKGTxnTim(String txnTim) {
		BKGTxnTim = txnTim;
	}
	public String getActDate() {
		return ActDate;
	}
	public void setActDate(String actDate) {
		ActDate = actDate;
	}
	public String getBankDate() {
		return BankDate;
	}
	public void setBankDate(String bankDate) {
		BankDate = bankDate;
	}
	
		


}
