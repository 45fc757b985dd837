/*
 * Writes a fixed-width reconciliation text file for the previous day from the child elements of a
 * context node. writeTxtFile builds the path from WebPath, FileToPath and a name made of
 * yesterday's yyyyMMdd date plus NameForUser, and rejects the path if it leaves the target
 * directory. It then turns each element into a StpBckRec through iterlist, whose pjstr helpers pad
 * every column to its width. Detail lines come first, then one summary line from hzstr. On success
 * the bare file name is stored as FILENAME and 0 is returned; a rejected path or a write error
 * returns 1.
 */
package com.mirevel.CMB;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Named;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

import mirevel.engine.context.Etf;
import mirevel.engine.context.Log;
import mirevel.engine.context.Msg;

public class CreateCMBRec {
	/**
	 * Index 0 prefixes every detail line and index 1 prefixes the single summary line.
	 */
	public static final String[] LINE_TYPES={"1","2"};
	@Named("CreateBankTxt")//对账文件生成
	public static int writeTxtFile(@Named("Root")String Root,@Named("FileToPath")String FileToPath,@Named("NameForUser")String NameForUser,@Named("WebPath")String WebPath){
		//创建txt文件		
		String fileName = getBeforeDate()+"_"+NameForUser+".txt";
		Log.info("----fileName=%s--------", WebPath+FileToPath+"/"+fileName);
		
		String fileNamePath = WebPath+FileToPath+"/"+fileName;
		File file = new File(fileNamePath);
		try {
			File dir = new File(WebPath+FileToPath+"/");
			// Comparing canonical forms means any separator or .. in NameForUser moves the file's
			// parent away from dir, so the path is rejected. The second test, applied only when
			// WebPath is non-empty, keeps dir itself under WebPath.
			if(!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())
					|| (StringUtils.isNotEmpty(WebPath) && !isInside(new File(WebPath), dir))){
				Log.info("----文件路径不合法:%s--------", fileNamePath);
				return 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
        if(!file.exists()){//如果文件不存在
        	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}//创建txt文档
        	Log.info("----fileNamePath=%s--------", WebPath+FileToPath+"/"+fileName+"已创建！");
        }
        
		StringBuffer sb = new StringBuffer();
		List<StpBckRec> list = iterlist(Root);
		Log.info("----fileName=%s--------",list);
		Log.info("----list大小=%s--------",list.size()+"\t");
		for(int i=0;i<list.size();i++){//循环一条数据组成一行生成txt
			StpBckRec bckrec = list.get(i);
			sb.append(LINE_TYPES[0]+bckrec.toString()+"\r\n");		
		}

		sb.append(hzstr());//获得汇总数据生成一条拼在最后生成txt
		// FileOutputStream truncates an existing file, so a rerun replaces the earlier content
		// instead of appending to it.
		try (FileOutputStream fileOutputStream =  new FileOutputStream(file);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream( fileOutputStream )) {
			bufferedOutputStream.write( sb.toString().getBytes("UTF-8") );
		} catch (IOException e1) {
			e1.printStackTrace();
			return 1;
		}
		Msg.setTmp("FILENAME", fileName);
		Etf.setChildValue("FILENAME",fileName);
		Log.info("----成功生成对账文件:%s--------",fileName);
		return 0;		
		
	}
	
	private static boolean isInside(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Adding the separator stops a sibling with a shared prefix from passing: with base /a/b,
		// the target /a/bc fails while /a/b/c passes.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
	
	/*
	 * 获得数据组成List
	 * @param Root	xml的根节点
	 * @return list
	 */
	public static List<StpBckRec> iterlist(String Root){	
		
		List<Element> list = Etf.childs(Root);
		Log.info("list=%s", list.size());
		List<StpBckRec> reportList = new ArrayList<StpBckRec>();// 最终返回结果的列表
		for (int i = 0, len = list.size(); i < len; i++) {// 对每条记录进行处理
			Element em = list.get(i);
			StpBckRec bckrec = new StpBckRec();
			// A missing child element arrives as null and becomes a column made only of fill. Text
			// longer than its width is not cut.
			bckrec.setBankCode(pjstr(em.element("BANKCODE"),10,0));
			bckrec.setCcyCod(pjstr(em.element("CCYCOD"),3,0));
			bckrec.setTxnAmt(pjstr(em.element("TXNAMT"),13,1));
			bckrec.setFee(pjstr(em.element("FEE"),13,1));
			bckrec.setInAmt(pjstr(em.element("INAMT"),13,1));
			bckrec.setChkType(pjstr(em.element("CHKTYPE"),86,0));
			bckrec.setBankDate(pjstr(em.element("BANKDATE"),8,0));
			bckrec.setBankLogNo(pjstr(em.element("BANKLOGNO"),30,0));
			bckrec.setMerCode(pjstr(em.element("MERCODE"),8,0));
			bckrec.setGodOrdCode(pjstr(em.element("GODORDCODE"),20,0));
			bckrec.setPayActNo(pjstr(em.element("PAYACTNO"),16,0));
			bckrec.setBNKORDNO(pjstr(em.element("BNKORDNO"),30,0));
			bckrec.setActDate(pjstr(em.element("ACTDATE"),8,0));
			bckrec.setBKGLogNo(pjstr(em.element("BKGLOGNO"),30,0));
			bckrec.setBKGTxnCod(pjstr(em.element("BKGTXNCOD"),6,0));
			bckrec.setBKGDate(pjstr(em.element("BKGDATE"),8,0));
			bckrec.setBKGTxnDate(pjstr(em.element("BKGTXNDATE"),8,0));
			bckrec.setBKGTxnTim(pjstr(em.element("BKGTXNTIM"),6,0));
                             
            reportList.add(bckrec);
		}
		return reportList;
	}
	
	private static String pjstr(Element em,int len,int align){
		String text = (em==null)?"":em.getText();
		String fill ;
		int mode ;
		if(align==0){//左对齐
			fill = " ";
			mode = 0;
			
		}else{//右对齐
			fill = "0";
			mode = 1;			
		}
		return pjstr2(text,len,fill,mode);
	}
	private static String pjstr(String value,int len,int align){
		String text = (value==null)?"":value;
		String fill ;
		int mode ;
		if(align==0){//左对齐
			fill = " ";
			mode = 0;
			
		}else{//右对齐
			fill = "0";
			mode = 1;			
		}
		return pjstr2(text,len,fill,mode);
	}

	public static String pjstr2(String text,int len,String fill,int mode){
		if(text==null) text = "";
		if(fill==null||"".equals(fill)) fill = " ";
		// Widths count bytes in the platform default charset. Each character that takes extra
		// bytes lowers the padded length by that extra count, so a two-character text that encodes
		// to four bytes with len 10 is padded to 8 characters.
		byte[] textBytes = text.getBytes();
		byte[] fillBytes = fill.getBytes();

		int byteLen = textBytes.length;
		int charLen = text.length();
		len = len - (byteLen-charLen);
		switch(mode){
		case 0:{
			// Mode 0 left-aligns and mode 1 right-aligns, using only the first byte of fill as the
			// pad character. Through pjstr the fills are space and zero, so TXNAMT 12.50 at width
			// 13 becomes 0000000012.50.
			return StringUtils.rightPad(text, len, (char)fillBytes[0]);
		}
		case 1:{
			return StringUtils.leftPad(text, len, (char)fillBytes[0]);
		}
		default:{
			// pjstr passes only modes 0 and 1; any other mode returns the first byte of fill
			// repeated to len GBK bytes.
			return rightFillStr(null, len, fill);
		}
		}						
	}
	
	public static String rightFillStr(String src, int len, String fillWith) {
		if(src == null)
			src = "";
		
		if(fillWith==null||"".equals(fillWith))
			fillWith = " ";
		
		byte[] fill = fillWith.getBytes();
		try {
			byte[] srcbyte = src.getBytes("GBK");
			
			// Length is measured in GBK bytes. A src already at or over len comes back unchanged;
			// otherwise the first byte of fillWith fills the tail.
			if (srcbyte.length >= len) {
				return src;
			} else {
				byte[] tmp = new byte[len];
	

				for (int i = srcbyte.length; i < len; i++) {
					tmp[i] = fill[0];
				}
				System.arraycopy(srcbyte, 0, tmp, 0, srcbyte.length);
				return new String(tmp, "GBK");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns yesterday's date as yyyyMMdd.
	 */
	public static String getBeforeDate(){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE,-1);
		Date date = calendar.getTime();
		SimpleDateFormat da = new SimpleDateFormat("yyyyMMdd");
		return da.format(date);
	}
	//获得HZStpBckRec
	public static String hzstr(){
		String BankCode = pjstr(Etf.getChildValue("BankCode"), 10, 0);
		String CcyCod = pjstr(Etf.getChildValue("CcyCod"), 3, 0);
		String SumAmt = pjstr(Etf.getChildValue("SumAmt"), 13, 1);
		String SumFee = pjstr(Etf.getChildValue("SumFee"), 13, 1);
		String SumInAmt = pjstr(Etf.getChildValue("SumInAmt"), 13, 1);
		// TxnNum is zero-padded on the left to six places like the amounts, while the text columns
		// are space-padded on the right.
		String TxnNum = pjstr(Etf.getChildValue("TxnNum"), 6, 1);
		String PsysId = pjstr(Etf.getChildValue("PsysId"), 20, 0);
		String BankNam = pjstr(Etf.getChildValue("BankNam"), 60, 0);
		// No line break follows the summary, so it ends the file.
		return LINE_TYPES[1]+BankCode+CcyCod+SumAmt+SumFee+SumInAmt+TxnNum+PsysId+BankNam;
	}
}
