/*
 * Holds the shared engine for the agent-backed ciphers: initialize reads the properties given by
 * setPorperty, starts the agent or the session pool chosen by the concrete class, and prepares the
 * default service ID. Each service ID is turned into a context byte array by the agent, and
 * getServiceID either builds it fresh on every call or, when useCache is set, keeps it in
 * htCtxCache. The raw, hash, key and registration methods all work through agt, while the
 * multi-code overloads join their codes with the configured delimiter and pass the result on as
 * one service ID.
 */
package com.cyritro.security.impl;

import com.penta.scpdb.ScpDbAgent;
import com.penta.scpdb.ScpDbAgentException;
import com.cyritro.security.IOneWay;
import com.cyritro.security.ISecurity;
import com.cyritro.security.SecurityInitailException;
import com.cyritro.security.SecurityProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.regex.Pattern;

import sinsiway.PcaSessionPool;

/**************************************************************
 * ISecurity 의 데이터 모델 정의 
 * DAMO / Petra Security 관련 정의 
 * 
 **************************************************************/
public abstract class AbstractSecurity extends BaseSecurity implements ISecurity {
	
	//-- 테스트 출력 용이
	protected boolean TEST_DEBUG = false;


	//-- DB 보안
	protected ScpDbAgent agt;
	/**
	 * Set by initialize from the DamoCipher or PetraCipher ini path property and passed to the key
	 * export calls.
	 */
	protected String iniFilePath = null;
	protected String account = null;
	protected String defaultServiceID = null;
	/**
	 * When false, getServiceID asks the agent for a new context on every call, and htCtxCache is
	 * filled only by the setServiceID call in initialize.
	 */
	protected boolean useCache = false; 
	
	/**
	 * Holds "(header_flag=on)" only when the PetraCipher.header_flag property trims to exactly
	 * "on", and "(header_flag=off)" in every other case, including a missing property.
	 */
	protected String header_flag = null;

	/**
	 * Maps each service ID to its context bytes; getServiceID hands out toByteArray copies, so
	 * callers cannot change the cached bytes.
	 */
	Hashtable<String, ByteArrayOutputStream> htCtxCache;
	Hashtable<String, Integer> htCtxErrCount;
	
	//-- 생성자 
	public AbstractSecurity() {
		htCtxCache = new Hashtable<String, ByteArrayOutputStream>();
		htCtxErrCount = new Hashtable<String, Integer>();
	}
	
	/**
	 * Maps null to an empty string, so callers can call equals on the result without a null check.
	 */
	protected String trim(String str) {
		if(str == null) {
			return "";
		}
		
		return str.trim();
	}

	protected String getDelim() {
		
		// Before setPorperty has run there are no properties, so the underscore default is used.
		if(sp == null) {
			return "_";
		}
		String delim = sp.getProperty("TwoWayCipher.delim", "_");
		if(delim == null) {
			return "_";
		} else {
			return delim;
		}
	}
	
	/**
	 * Returns 0 both for an ID never seen and for one whose context was just cached, since
	 * setServiceID resets the count to 0.
	 */
	public int getErrorCount(String serviceID) {
		Integer eCount = htCtxErrCount.get(serviceID);
		if(eCount != null) {
			return eCount.intValue();
		} else {
				return 0;
		}
	}
	
	
	/**
	* ServiceID명, 연동계정 아이디 ( serviceID, account )
	* 1. <b>AgentCipherCreateContextServiceID</b>함수를 사용하여 context를 생성하고 캐시에 저장
	*       
	* 2. 결과 값
	*     - 실패시 NULL
	*     - 성공시 serviceID context
	*     
	*@param serviceID 
	*@param account
	*@return serviceID context 
	* */
	protected byte[] setServiceID(String serviceID, String account) {
		
		// Returns null while agt is unset, the same result as a failed context lookup.
		if(agt == null) {
			return null;
		}
		
		byte[] defaultCtx = null;
		try {
			defaultCtx = agt.AgentCipherCreateContextServiceID(serviceID, account);
			if (defaultCtx != null) {
				// The context is copied into an in-memory stream; the catch exists only because
				// OutputStream.write(byte[]) declares IOException.
				ByteArrayOutputStream bOut = new ByteArrayOutputStream();
				try { bOut.write(defaultCtx); } catch(IOException e) {};
				htCtxCache.put(serviceID, bOut);
				htCtxErrCount.put(serviceID, 0);
			}
		} catch (ScpDbAgentException e) {
			// An agent failure is printed only in test mode, and the method still returns null, so
			// callers see it as a missing context.
			if(TEST_DEBUG) System.out.println(e);
		}
		
		return defaultCtx;
	}

	protected byte[] getServiceID(String serviceID, String account) {
		
		byte[] defaultCtx = null;
		
		// Without the cache, each call asks the agent again, and an agent error becomes a null
		// context.
		if(useCache == false) {
			try {
				defaultCtx = agt.AgentCipherCreateContextServiceID(serviceID, account);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) System.out.println(e);
			}
			return defaultCtx;
		}
		
		ByteArrayOutputStream bOut = htCtxCache.get(serviceID);
		// An absent or empty entry counts as a miss; setServiceID then builds and stores the
		// context, so the next call reads it from the cache as long as the agent returned one.
		if(bOut == null || bOut.size() <= 0) {
			defaultCtx = setServiceID(serviceID, account);
		} else {
			defaultCtx = bOut.toByteArray();
		}
		return defaultCtx;
	}

	/**
	 * Reads every setting first, then branches on the concrete class: DamoCipher and
	 * DamoCipherBase64 start the agent, PetraCipher starts the session pool, and any other
	 * subclass gets false.
	 */
	public boolean initialize(String encodingOrType) throws SecurityInitailException {
		
		//-- iniFilePath 설정
		String petraCipherIniFilePath = sp.getProperty("PetraCipher.iniFilePath"); 
		String damoCipherIniFilePath = sp.getProperty("DamoCipher.iniFilePath");
		String solutionAcount = sp.getProperty("TwoWayCipher.account");
		String solutionDefaultServiceID = sp.getProperty("TwoWayCipher.default.serviceID");
		
		// trim turns a missing property into an empty string, so the equals below never meets
		// null.
		String PetraCipherHeaderFlag = trim(sp.getProperty("PetraCipher.header_flag"));
		header_flag = "(header_flag=off)";
		if(PetraCipherHeaderFlag.equals("on")) {
			header_flag = "(header_flag=on)";
		}
		
		//-- 설정 저장 장소.
		account = solutionAcount;
		defaultServiceID = solutionDefaultServiceID;
		
		// instanceof matches subclasses too, so a class extending DamoCipher takes this branch as
		// well.
		if(this instanceof DamoCipher || this instanceof DamoCipherBase64) {
			iniFilePath = damoCipherIniFilePath;
			
			//-- 초기화 
			try {
				agt = new ScpDbAgent();			
				int ret = agt.AgentInit(damoCipherIniFilePath);
				// Return codes 0 and 118 both count as a started agent; any other code returns
				// false, which the factory turns into SecurityInitailException when it is asked to
				// throw.
				if(ret == 0 || ret == 118 ) {
					// With no default service ID, the cache warm-up is skipped, and the overloads
					// without a service ID then pass null to getServiceID.
					if(defaultServiceID != null) {
						//-- 기본정보 설정.
						setServiceID(defaultServiceID, account);
					}
					return true;
				} else {
					return false;
				}
				
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityInitailException();
			}				
		} else 	if(this instanceof PetraCipher) {
			
			iniFilePath = petraCipherIniFilePath;
			
			try { 
				// Any exception from the pool setup becomes SecurityInitailException; this branch
				// does not assign agt.
				PcaSessionPool.initialize(petraCipherIniFilePath,"");
				
				return true; 
			} catch(Exception e) { 
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityInitailException(); 
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Shared properties from the factory; initialize reads this field without a null check, so
	 * setPorperty must be called first.
	 */
	SecurityProperties sp = null;
	public void setPorperty(SecurityProperties sp) {
		this.sp = sp;
	}
	
	/**
	 * 테스트 설정 (운영시 false로 설정)
	 */
	public void setTest(boolean bTest) {
		this.TEST_DEBUG = bTest;
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- File Cipher
	//-------------------------------------------------------------------------------------------------
	public String getOutFilename(String filename,String folderName, boolean bMkdir) {
				
		// Builds the path of filename inside a sibling folder named folderName and creates that
		// folder on request; with bMkdir false, only the string is built.
		StringBuffer sb = new StringBuffer();
		
		// A name with no separator is taken as one in the working directory.
		int index = filename.indexOf(File.separator);
		if(index == -1) {
			// The "." prefix makes the split yield two parts, so "f.txt" with folder "bak" becomes
			// "./bak/f.txt" when the separator is a slash.
			filename = "." + File.separator + filename;
		}
		
		// The separator is quoted, so a backslash separator splits too.
		String[] parts =filename.split(Pattern.quote(File.separator)); 
		// A name ending in a separator, such as "a/", splits into one part, so the method returns
		// an empty string.
		if(parts != null && parts.length > 1) {
			
			
			// Keeps every folder part, so "/a/b/f.txt" with folder "bak" becomes "/a/b/bak/f.txt"
			// and "a/f.txt" becomes "a/bak/f.txt".
			for (int i = 0; i < (parts.length -1); i++){
				// Separators are added only between parts, so the empty first part of an absolute
				// path brings back its leading separator.
				if(i > 0) sb.append(File.separator);
				sb.append(parts[i]);
			}

			sb.append(File.separator);
			sb.append(folderName);
			
			if(bMkdir) {
				File f = new File(sb.toString());
				// mkdir creates only this one folder level; an existing directory, or a plain file
				// with that name, is left as it is.
				if(f.isDirectory() == false && f.isFile() == false) { 
					f.mkdir();
				}
			}
			
			sb.append(File.separator);
			sb.append(parts[(parts.length -1)]);
		}
		
		return sb.toString();

	}
	
	public void deleteFile(String filename) {
		File f = new File(filename);
		f.delete();
	}
	
	//-------------------------------------------------------------------------------------------------
	//-- Format message format
	//-------------------------------------------------------------------------------------------------
	public String encrypt(String strPlain, String frotIsCd, String frotBizCd) {
		// With the default "_" delimiter, codes "A" and "B" become service ID "A_B", which goes to
		// the subclass's two-argument encrypt.
		String delim = getDelim();
		return encrypt(strPlain, frotIsCd + delim + frotBizCd);
	}

	public String encrypt(String strPlain, String frotIsCd, String frotBizCd, String frotIstsDtlsCd) {
		String delim = getDelim();
		// Three codes become "A_B_C" with the default delimiter; a null code is joined as the text
		// "null".
		return encrypt(strPlain, frotIsCd + delim + frotBizCd + delim + frotIstsDtlsCd);
	}

	
	
	//-- DECRYPT 
	
	//-------------------------------------------------------------------------------------------------
	//-- Format message format
	//-------------------------------------------------------------------------------------------------
	public String decrypt(String strEnc, String frotIsCd, String frotBizCd) {
		String delim = getDelim();
		// Uses the same join as encrypt, so text encrypted with these codes decrypts with the same
		// codes.
		return decrypt(strEnc, frotIsCd + delim + frotBizCd);
	}

	public String decrypt(String strEnc, String frotIsCd, String frotBizCd, String frotIstsDtlsCd) {
		String delim = getDelim();
		return decrypt(strEnc, frotIsCd + delim + frotBizCd + delim + frotIstsDtlsCd);
	}

	
	
	//-------------------------------------------------------------------------------------------------
	//-- Raw format
	//-------------------------------------------------------------------------------------------------
	public byte[] encryptRaw(byte[] bPlain, String serviceID) {

		// Goes through getServiceID, so it follows the same cache setting as the string methods.
		byte[] defaultCtx = getServiceID(serviceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherEncryptRaw(defaultCtx, bPlain);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				// Agent errors leave as SecurityException carrying the agent's message; a null
				// context takes the throw below instead.
				throw new SecurityException(e.getMessage());
			}			
		}
		throw new SecurityException("encrypt Error getServiceID." + serviceID);
	}
	
	public byte[] decryptRaw(byte[] bEnc, String serviceID) throws SecurityException {

		byte[] defaultCtx = getServiceID(serviceID, account);
		if(defaultCtx != null) {
			try {
				return agt.AgentCipherDecryptRaw(defaultCtx, bEnc);
			} catch (ScpDbAgentException e) {
				if(TEST_DEBUG) e.printStackTrace();
				throw new SecurityException(e.getMessage());
			}			
		}
		throw new SecurityException("decrypt Error getServiceID." + serviceID);
	}
	
	//-- Key / registration

	public String getKey(String serviceID) {
		// Calls agt directly, so it depends on the agent created by the DamoCipher branch of
		// initialize.
		return agt.ScpExportKeyServiceID(iniFilePath, serviceID, "");
	}
	
	public String getKeyWithIni(String serviceID) {
		return agt.ScpExportContext(iniFilePath, serviceID);
	}
	
	public boolean isRegisterServiceID(String serviceID) {

		byte[] defaultCtx = null;
		try {
			// Builds a context without caching it; an agent exception or a null context both
			// report the ID as unregistered.
			defaultCtx = agt.AgentCipherCreateContextServiceID(serviceID, account);
		} catch (ScpDbAgentException e) {
			return false;
		}
		
		if(defaultCtx == null) { 
			return false;
		}
		
		return true;
	}
	
	/**
	* = FROT_IS_CD :: FROT_BIZ_CD	
	* 기관/업무 프로세스 정보로 조합한 serviceID 등록 여부
	* 
	* @frotIsCd - 송/사수신 구분
	* @frotBizCd- 처리 프로세스
	* @return 등록 여부
	*      
	**/
	public boolean isRegisterServiceID(String frotIsCd, String frotBizCd) {
		String delim = getDelim();
		// Uses the same delimiter join as encrypt, so codes "A" and "B" check service ID "A_B".
		return isRegisterServiceID(frotIsCd + delim + frotBizCd);
	}
	
	/**
	 * 기관/업무 상태정보 까지 조합한 serviceID 등록 여부
	 * 
	 * @frotIsCd - 송/사수신 구분
	 * @frotBizCd- 처리 프로세스
	 * @frotIstsDtlsCd - 처리 단계/상태
	 * @return 등록 여부
	 *      
	 **/	
	public boolean isRegisterServiceID(String frotIsCd, String frotBizCd, String frotIstsDtlsCd) {
		String delim = getDelim();
		return isRegisterServiceID(frotIsCd + delim + frotBizCd + delim + frotIstsDtlsCd);
	}
	
	/**
	* 두 서비스 ID로 같은 문자열을 암호화하여 결과가 같은지 비교
	* 
	* @param serviceID1 비교할 서비스 ID
	* @param serviceID2 비교할 서비스 ID
	* @return boolean 암호화 결과 일치 여부
	*/
	public boolean keyCompare(String serviceID1, String serviceID2) {

		// Encrypts one fixed text under both IDs and treats matching ciphertexts as matching keys;
		// a null result from either ID gives false.
		String EIMS = "EIMS_CHECK";
		
		String key1Enc = encrypt(EIMS, serviceID1);
		String key2Enc = encrypt(EIMS, serviceID2);
		
		if(key1Enc == null || key2Enc == null) {
			return false;
		}
		
		return key1Enc.equals(key2Enc);
	}

	//-- HASH
	/**************************************
	 * 주어진 문자열을  <b>SHA256</b>로 일방향 인코딩 한다.
	 * 
	 * @param strPlain 평문.
	 **************************************/
	public String toHash(String strPlain) {
		if(agt != null) {
			try {
				// SHA2 holds the same code as IOneWay.SHA256; an agent error or a missing agent
				// yields null rather than an exception.
				return agt.AgentCipherHashString(SHA2, strPlain);
			} catch (ScpDbAgentException e) {
				return null;
			}
		}
		return null;
	}
	
	/**************************************
	 * 주어진 문자열을 <b>SHA256, SHA384, SHA512, SHA1, HAS160, MD5</b> 로 일방향 인코딩 한다.
	 * 
	 * @param strPlain 평문.
	 * @param hashType SHA512 SHA2, SHA256, SHA384, SHA1, HAS160, MD5
	 * @param bBase64  Base64 처리유무
	 **************************************/
	public String toHash(String strPlain, String hashType, boolean bBase64) {
		// Names are matched case-sensitively, and an unknown or null name keeps the SHA2 default,
		// so "sha512" in lower case is hashed as SHA256.
		int iHashType = SHA2;
		if("SHA256".equals(hashType) || "SHA2".equals(hashType)) {
			iHashType = IOneWay.SHA256;
		} else if("SHA512".equals(hashType)) {
			iHashType = IOneWay.SHA512;
		} else if("SHA384".equals(hashType)) {
			iHashType = IOneWay.SHA384;
		} else if("SHA1".equals(hashType)) {
			iHashType = IOneWay.SHA1;
		} else if("HAS160".equals(hashType)) {
			iHashType = IOneWay.HAS160;
		} else if("MD5".equals(hashType)) {
			iHashType = IOneWay.MD5;
		}
		
		if(agt != null) {
			try {
				// bBase64 selects the agent's Base64 output; otherwise the agent's plain string
				// form is returned.
				if(bBase64) {
					return agt.AgentCipherHashStringB64(iHashType, strPlain);
				} else {
					return agt.AgentCipherHashString(iHashType, strPlain);
				}
			} catch (ScpDbAgentException e) {
				return null;
			}
		}
		return null;
	}

}
