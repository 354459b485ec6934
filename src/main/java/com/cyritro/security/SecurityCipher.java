package com.cyritro.security;

import java.util.Hashtable;

/**************************************************************
 * ISecurity API를 획득하는 Factory
 * 기관별 설정된 클래스가 제공됨. 
 * SecurityProperties에서 기관별 설정 파일을 읽음. 
 * 
 **************************************************************/
public abstract class SecurityCipher {
	
	/**
	 * Cache of solutions keyed by encodingOrType; it is created lazily together with the shared
	 * properties object.
	 */
	private static Hashtable<String, ISecurity> instance;
	private static SecurityProperties sp = null;
	
	
	/**
	* FROT업무 패키지 명 예를 들어 STR(송사수신)에 패키지 명 사용
	* <br><br>
	* 반드시 초기화 작업을 먼저 호출 한 후 사용할것. 
	* @return ISecurity 
	* @throws SecurityInitailException 
	*/	
	public static ISecurity initialize() throws SecurityInitailException {
		// Throws on an initialization failure instead of returning a half-set-up solution.
		return getInstance("STR", true);
	}
	
	
	/**
	* 사용하고자 하는 업무 프로그램에 맞는 패키지명을 입력하여 초기화한다.
	* STR(송사수신) 패키지 명 사용.<br>
	* <br><br>
	* 반드시 초기화 작업을 먼저 호출 한 후 사용할것. 
	* @param encodingOrType 업무 인코딩 또는 암호화 타입.
	* @return ISecurity 
	* @throws SecurityInitailException 
	*/	
	public static ISecurity initialize(String encodingOrType) throws SecurityInitailException {
		return getInstance(encodingOrType, true);
	}
	
	/**
	* FROT업무 패키지 명 예를 들어 STR(송사수신)에 패키지 명 사용.
	* @return ISecurity 
	*/		
	public static ISecurity getInstance() {
		ISecurity security = null;
		try {
			// Initialization errors are swallowed here, so the returned solution may not be
			// initialized and is still cached.
			security = getInstance("STR", false);
		} catch (SecurityInitailException e) {
			//-- 예외 발생 받지 않음.
		}
		return security;
	}
	
	/**
	* 사용하고자 하는 업무 프로그램에 맞는 패키지명을 입력하여 초기화한다. 
	* @param encodingOrType 업무 인코딩 또는 암호화 타입.
	* @return ISecurity 
	*/	
	public static ISecurity getInstance(String encodingOrType) {
		ISecurity security = null;
		try {
			security = getInstance(encodingOrType, false);
		} catch (SecurityInitailException e) {
			//-- 예외 발생 받지 않음.
		}
		return security;
	}
	
	public static ISecurity getInstance(String encodingOrType, boolean bThorw) throws SecurityInitailException {
		
		// Double-checked creation of the map and properties under the class lock.
		if(instance == null) { 
			synchronized (SecurityCipher.class) {
				if(instance == null) {
					instance = new Hashtable<String, ISecurity>();
					sp = new SecurityProperties();
				}
			}
		}
		
		ISecurity secSolution = instance.get(encodingOrType);
		if(secSolution == null) {
			synchronized (SecurityCipher.class) {
				// Checks the map again under the lock, so only one thread builds the solution.
				if((secSolution = instance.get(encodingOrType)) == null) {
					// An encodingOrType with no TwoWayCipher.class entry, or a class that fails to
					// load, is an initialization failure.
					String solutionClass = sp.getProperty("TwoWayCipher.class."+ encodingOrType, "");
					secSolution = getSolutionInstance(solutionClass);
					if(secSolution == null) {
						if(bThorw) throw new SecurityInitailException();
						return null;
					}
					// Properties must be set before initialize, which reads every setting from
					// them.
					secSolution.setPorperty(sp);
					
					try {
						if(secSolution.initialize(encodingOrType) == false) {
							throw new SecurityInitailException();
						}
					} catch (SecurityInitailException e) {
						// When bThorw is false the failure is ignored and the uninitialized
						// solution is still cached for later calls.
						if(bThorw) {
							throw e;
						}
					}
					
					// >>>>> 테스트 
					secSolution.setTest("TEST".equals(System.getProperty("sc.test")));
					// <<<<< 테스트 
					
					instance.put(encodingOrType, secSolution);
				}
			}
		}
		
		return secSolution;
	}
	
	/**
	 * Returns null when the class cannot be found or instantiated; the stack trace is only
	 * printed.
	 */
	public static ISecurity getSolutionInstance(String clazz) {
		
		ISecurity solution = null;
		
		try {
			Class<?> c = Class.forName(clazz);
			solution = (ISecurity) c.newInstance();
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	
		return solution;
	}
}
