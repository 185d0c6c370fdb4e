/*
 * Constants for an SSH user-equivalence setup fixup: a per-run work directory and the key, trace
 * and exectask script paths inside it, the argument arrays for the exectask actions, ssh-keyscan
 * options and message bundles. All fields are implicitly public static final and are computed once
 * when the interface is first initialized, so every derived path shares one timestamp.
 */
package oracle.cluster.verification.fixup;

import java.util.Calendar;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.util.VerificationUtil;

public interface SSHSetupConstants {
   static String DEST_LOC = VerificationUtil.getDestLoc();
   static String CVU_SUBDIR_LOC = VerificationUtil.getCVUSubDirPath();
   // work directory name is made unique by the current time in milliseconds
   static String SSH_SETUP_WORK_DIR_NAME = "CVU_"+Calendar.getInstance().getTimeInMillis() + "_SSH_SETUP";
   /**
    * Built as destination location plus the timestamped name plus a separator, so each path below
    * is the directory followed directly by a file name.
    */
   static String SSH_SETUP_WORK_DIRECTORY =  VerificationUtil.getDestLoc() + SSH_SETUP_WORK_DIR_NAME + VerificationConstants.FILE_SEPARATOR;
   public static final String EXPORT_PUBLIC_KEY_FILE_NAME = "export_key.pub";
   public static final String EXPORT_PUBLIC_KEY_FILE_PATH = SSH_SETUP_WORK_DIRECTORY + EXPORT_PUBLIC_KEY_FILE_NAME;
   public static final String EXPORT_RSA_HOST_KEY_FILE_NAME = "rsa_host_keys.export";
   public static final String EXPORT_RSA_HOST_KEY_FILE_PATH = SSH_SETUP_WORK_DIRECTORY + EXPORT_RSA_HOST_KEY_FILE_NAME;  
   public final static String EXECTASK = "exectask";
   public final static String EXECTASK_EXTN = (VerificationUtil.isPlatformWindows())?".exe":"";
   public final static String EXECTASK_SCRIPT_EXTN = (VerificationUtil.isPlatformWindows())?".bat":".sh";
   public final static String EXECTASK_COMPLETE_PATH = SSH_SETUP_WORK_DIRECTORY + EXECTASK + EXECTASK_SCRIPT_EXTN;
   /**
    * Each array is an argument list for exectask; the first element selects user-equivalence setup
    * and the second the action.
    */
   public final static String[] EXECTASK_GENERATE_SSH_KEYS_ARGS = {"-setupUserEquivalence","-generateKeys","-tracelevel 0"};
   public final static String[] EXECTASK_REUSE_SSH_KEYS_ARGS = {"-setupUserEquivalence","-reuseKeys","-tracelevel 0"};
   public final static String[] EXECTASK_UPDATE_AUTH_KEYS_ARGS = {"-setupUserEquivalence","-updateKeys",EXPORT_PUBLIC_KEY_FILE_PATH,"authorized_keys"," -tracelevel 0"};
   public final static String[] EXECTASK_REFRESH_SSH_AGENT_ARGS = {"-setupUserEquivalence","-refreshKeys","-tracelevel 0"};
   public final static String[] EXECTASK_UPDATE_RSA_HOST_KEYS_ARGS = {"-setupUserEquivalence","-updateKeys",EXPORT_RSA_HOST_KEY_FILE_PATH,"known_hosts"," -tracelevel 0"};
   public final static String CVU_FIXUP_TRACE_FILE_NAME =  "cvu_fixup_trace_0.log";
   public final static String CVU_FIXUP_TRACE_FILE_LOC =  SSH_SETUP_WORK_DIRECTORY +CVU_FIXUP_TRACE_FILE_NAME ;
   public final static String LSEP = VerificationConstants.LINE_SEPARATOR;
   /**
    * The ssh-keyscan binary is addressed by a fixed absolute path, with "-t rsa" restricting the
    * scan to RSA host keys.
    */
   public static final String SSH_KEYSCAN_LOCATION = "/usr/bin/ssh-keyscan";
   public static final String SSH_KEYSCAN_ARG_TYPE= "-t";
   public static final String SSH_KEYSCAN_ARG_RSA= "rsa";
   public enum KeysFileType{
	   AUTHORIZED_KEYS,
	   KNOWN_HOSTS
   }
   // Get ORACLE message bundle
   public final static MessageBundle s_gMsgBundle = VerificationUtil.getMessageBundle("Prvg");
  
   /**
    * Each bundle is loaded by its prefix name: Prvg, Prvf or Prvh.
    */
   public final static MessageBundle s_msgBundle = VerificationUtil.getMessageBundle("Prvf");
 
   // Get ORACLE message bundle
   public final static MessageBundle s_hMsgBundle = VerificationUtil.getMessageBundle("Prvh");
   
   class Tags{
   	public static final String GENERATE = "GENERATE";
	   public static final String UPDATE = "UPDATE";
	   public static final String REFRESH = "REFRESH";
	   public static final String REUSE = "REUSE";
	   public static final String PUB_KEY_PUB_LOC = "PUB_KEY_PUB_LOC";
	   public static final String PUB_KEY_SSH_DIR_LOC = "PUB_KEY_SSH_DIR_LOC";
   }
}
