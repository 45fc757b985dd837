/*
 * Checks a bank-signed message against a public key and reports the outcome as an integer code.
 * The key path is read from a classpath properties file. The message is encoded as GB2312 bytes
 * and passed to Security.checkInfoFromBank. The result is both returned and stored in the context
 * as statuenum.
 */
package com.mirevel.CMB;

import cmb.netpayment.Security;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Named;

import mirevel.engine.context.Etf;
import mirevel.engine.context.Log;

public class CMBAttestation {
	@Named("CMBAttestation")//数字签名验证
	public static int CMBAtte(@Named("baMessage")String baMessage)throws Exception{				
		//取配置文件
		InputStream inputStream = CMBAttestation.class.getClassLoader().getResourceAsStream("CMBpublickey.properties");
		Properties p=new Properties();
		try (inputStream) {
			p.load(inputStream);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		String  strPublicKeyFilePath = p.getProperty("strPublicKeyFilePath");				 				  
		//利用配置文件初始化public key
		// The public key path comes from the "strPublicKeyFilePath" entry in
		// CMBpublickey.properties on the classpath.
		Security security = new Security(strPublicKeyFilePath);
		// 待验签数据
		byte[] bytes   = baMessage.getBytes("GB2312");
		boolean bool = security.checkInfoFromBank(bytes);
		String errormsg = "";
		// The boolean is inverted here: 0 means the signature verified and 1 means it did not.
		int boolnum = 1;
		if(bool)	{
			//验证通过后的逻辑处理
			boolnum = 0;
			errormsg ="数字签名正确 ！";
		} else {
			//验证失败后的逻辑处理
			boolnum = 1;
			errormsg = "数字签名错误 ！";
		}
		
		Etf.setChildValue("statuenum",String.valueOf(boolnum));
		Log.info("----数字签名信息:%s--------",boolnum+errormsg);
		return boolnum;
	}
}
