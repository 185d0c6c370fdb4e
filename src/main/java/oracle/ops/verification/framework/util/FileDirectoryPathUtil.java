package oracle.ops.verification.framework.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.VerificationConstants;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;

public class FileDirectoryPathUtil implements VerificationConstants,
        Constants {
    private static MessageBundle s_prkcMsgBundle =
        MessageBundle.getMessageBundle("Prkc");
    private static MessageBundle s_msgBundle =
        MessageBundle.getMessageBundle("Prvf");
    private static MessageBundle s_gMsgBundle =
        MessageBundle.getMessageBundle("Prvg");
    private static MessageBundle s_hMsgBundle =
        MessageBundle.getMessageBundle("Prvh");

    public static boolean isPathExist(String path) {
        boolean result = false;

        if (VerificationUtil.isStringGood(path)) {
            File fp = new File(path);

            result = fp.exists();
        }

        return result;
    }

    public static boolean isPathExistAndWritableFile(String path) {
        boolean result = false;

        if (VerificationUtil.isStringGood(path)) {
            File fp = new File(path);

            result = fp.exists() && fp.isFile() && fp.canWrite();
        }

        return result;
    }

    public static boolean isPathExistAndWritableDirectory(String path) {
        boolean result = false;

        if (VerificationUtil.isStringGood(path)) {
            File fp = new File(path);

            result = fp.exists() && fp.isDirectory() && fp.canWrite();
        }

        return result;
    }

    public static boolean isPathExistAndReadableFile(String path) {
        boolean result = false;

        if (VerificationUtil.isStringGood(path)) {
            File fp = new File(path);

            result = fp.exists() && fp.isFile() && fp.canRead();
        }

        return result;
    }

    public static boolean isPathExistAndReadableDirectory(String path) {
        boolean result = false;

        if (VerificationUtil.isStringGood(path)) {
            File fp = new File(path);

            result = fp.exists() && fp.isDirectory() && fp.canRead();
        }

        return result;
    }

    public static boolean isPathExistAndExecutableFile(String path) {
        boolean result = false;

        if (VerificationUtil.isStringGood(path)) {
            File fp = new File(path);

            result = fp.exists() && fp.isFile() && fp.canExecute();
        }

        return result;
    }


	public static void createDirectory(String path)
        throws InvalidPathException {
        boolean mkdirSucc = false;

        if (VerificationUtil.isStringGood(path) &&
            !isPathExist(path)) {
            NativeSystem nativeSys = (new SystemFactory()).CreateSystem();
            String retStr = nativeSys.createDirRecurse("localnode", path);
            CommandResult cmdResult = new CommandResult(retStr);
            mkdirSucc = cmdResult.getStatus();

            if (!mkdirSucc) {
                Trace.out("Unable to create directory on local node:" + path);
                Trace.out("retStr=" + retStr);

                String errMsg = s_prkcMsgBundle.getMessage("1110", true,
                                                           new String[] {
                                                           path,
                                                           VerificationUtil.getLocalNode(),
                                                           cmdResult.getErrorString()
                                                           });
                throw new InvalidPathException(errMsg);
            }
        }
    }

    public static StorageSize getTotalSpace(String path)
            throws VerificationException {
        String fsPath = getLongestExistingParentPath(path);

        try {
            long spaceInBytes = (new File(fsPath)).getTotalSpace();
            StorageSize totalSize = new StorageSize(spaceInBytes, StorageUnit.BYTE);

            return totalSize;
        } catch (SecurityException  se) {
            String errorString = s_msgBundle.getMessage("5323", true,
                                                      new String[] { path }) +
                                      LSEP + se.getMessage();

            throw new VerificationException(errorString);
        }
    }

    public static void checkFreeSpace(String path, StorageSize reqSizeMB)
            throws VerificationException {
        String localNode = VerificationUtil.getLocalNode();
        StorageSize fsz = getFreeSpace(path);
        StorageSize fszMB = new StorageSize(fsz.sizeIn(StorageUnit.MBYTE),
                                            StorageUnit.MBYTE);

        if (fsz.sizeIn(StorageUnit.MBYTE) < reqSizeMB.sizeIn(StorageUnit.MBYTE)) {
            throw new VerificationException(s_gMsgBundle.getMessage("11105", true,
                                                                    new String[] {
                                                                    path,
                                                                    localNode,
                                                                    reqSizeMB.toString(),
                                                                    fszMB.toString()
                                                                    }));
        }
    }

    public static StorageSize getDirectorySize(String path)
            throws VerificationException, InvalidPathException {
        String localNode = VerificationUtil.getLocalNode();
        Assert.assertDir(path);
        if (!FileDirectoryPathUtil.isPathExistAndReadableDirectory(path)) {
            Trace.out(
              "Path is not a readable directory. Considering parent path.");

            path = FileDirectoryPathUtil.getLongestExistingParentPath(path);
        }

        ResultSet resSet =
            FileDirectoryPathUtil.getDirSize(new String[] { localNode },
                                             path);
        Result nodeRes = resSet.getResult(localNode);

        if (nodeRes != null && nodeRes.hasResultValues()) {
            try {
                String sizeInKiloBytesStr = nodeRes.getActualValue();
                double sizeKBytes = 0.0d;

                if (VerificationUtil.isStringGood(sizeInKiloBytesStr)) {
                    sizeKBytes = VerificationUtil.parseStringToNumber(sizeInKiloBytesStr);
                }

                if (sizeKBytes >= 0.0d) {
                    return new StorageSize(sizeKBytes, StorageUnit.KBYTE);
                }
            } catch (ResultValuesUnavailableException e) {
                Trace.out("Caught ResultValuesUnavailableException - " +
                          e.getMessage());
            }
        }

        if (resSet.getStatus() != 1 &&
            !resSet.getErrors().isEmpty()) {
            throw new VerificationException(VerificationUtil.errorCollection2String(
                                              resSet.getErrors()));
        } else {
            throw new VerificationException(s_gMsgBundle.getMessage("11890",
                                                                    true,
                                                                    new String[] {
                                                                    path,
                                                                    localNode
                                                                    }));
        }
    }

    /*
     * Gets the size of the given path on each of the given nodes.
     */
    public static ResultSet getDirSize(String[] nodeList, String path) {
        ResultSet resultSet = new ResultSet();
        GlobalExecution globalExec = new GlobalExecution();

        globalExec.getDirSize(nodeList, path, resultSet);

        return resultSet;
    }
    
    public static StorageSize getFreeSpace(String path)
            throws VerificationException {
        String fsPath = getLongestExistingParentPath(path);

        try {
            long freeSpaceInBytes = (new File(fsPath)).getUsableSpace();
            StorageSize freeSize = new StorageSize(freeSpaceInBytes, StorageUnit.BYTE);

            return freeSize;
        } catch (SecurityException  se) {
            String errorString = s_gMsgBundle.getMessage("11101", true,
                                                      new String[] {
                                                      path,
                                                      VerificationUtil.getLocalNode()
                                                      }) + LSEP +
                                      se.getMessage();

            throw new VerificationException(errorString);
        }
    }
    /** 
     * This api returns the actual parent file path of pathToCheck for which the directory exists
     *
     * @param pathToCheck
     * @return Parent path that exists
     */
    public static String getLongestExistingParentPath(String pathToCheck) {
        String path = pathToCheck;

        while (!(new File(path)).exists()) {
            path = (Paths.get(path).getParent() == null) ? "."
                   : Paths.get(path).getParent().toString();
            Trace.out("Trying - " + path);
        }

        Trace.out(path + " - Exist");
        return path;
    }
    /** 
     * This api returns the actual parent file path of path for which the directory exists on given nodes
     *
     * @param nodeList
     * @param path
     * @param isWritableToBeChecked
     * @return Parent path that exists or "" empty string if nothing found
     */
    public static String getLongestExistingParentPath(String[] nodeList, String path, boolean isWritableToBeChecked){
    	String parentPath="";
    	int pathLength = 10000;
    	GlobalExecution globalExec = new GlobalExecution();
        ResultSet pathRsltSet = new ResultSet();
        HashMap<String, String> nodePath = new HashMap<String, String>();
        boolean cmdResult = false;
        boolean anyFailure = false;
        cmdResult = globalExec.getLongestValidPath(nodeList, path, isWritableToBeChecked, pathRsltSet);
    	if(cmdResult) {
    		Hashtable ht = pathRsltSet.getResultTable();
			for (Enumeration e = ht.keys(); e.hasMoreElements() ;) {
				String node = (String)e.nextElement();
 				Result pathResult = (Result)ht.get(node);
				if(pathResult.getStatus() == 1) {
					String longestPath = (String)pathResult.getResultInfoSet().firstElement();
					nodePath.put(node, longestPath);
					Trace.out("Longest valid path on node " + node+ " is " + longestPath);
 				} else {
					Trace.out("failed to retrieve the longest valid path on node "+ node);
					anyFailure = true;
 				}
			}
			if(!anyFailure) {
	 			for (String validPath : nodePath.values()) {			
 					  if(validPath.length() < pathLength) {
	  					   pathLength = validPath.length();
	                       parentPath = validPath;
 					  }
 				}
				Trace.out("Longest existing parent path is " + parentPath);
 			} else {
				Trace.out("Failure occurred on atleast one node while retrieving longest existing parent path ");
			}

		} else {
            Trace.out("Failed to get the longest valid path from the given path " + path);
		}
    	return parentPath;
    }
   
    public static void copyFile(String fileName, String srcDir, String destDir, boolean retain)
            throws VerificationException {
        boolean fileCopied = false;
        String localNode = VerificationUtil.getLocalNode();

        File srcF = new File(srcDir + FSEP + fileName);
        String srcPath = srcF.getAbsolutePath();

        if (!srcF.exists()) {
            throw new VerificationException(s_msgBundle.getMessage("5311",
                                                                   true,
                                                                   new String[] {
                                                                   srcPath,
                                                                   localNode
                                                                   }));
        }

        File destF = new File(destDir);
        String destDirPath = destF.getAbsolutePath();
        Trace.out("Copying file from " + srcPath + " to " + destDirPath);

        NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
        String copyResult = nativeSystem.copyFilesLocally(fileName, srcDir,
                                                          destDirPath, retain);
        Trace.out("copyResult= " + copyResult);

        CommandResult cmdResult = new CommandResult(copyResult);
        fileCopied = cmdResult.getStatus();

        if (!fileCopied) {
            Trace.out("Failed to copy from " + srcPath + " to " +
                      destDirPath);

            String errMsg = s_msgBundle.getMessage("1108", true,
                                                   new String[] {
                                                   srcPath, localNode,
                                                   destDirPath, localNode,
                                                   cmdResult.getErrorString()
                                                   });

            throw new VerificationException(errMsg);
        }
    }

    public static void verifyExecutabilityAtPath(String directoryPathToCheck)
            throws VerificationException {
        String srcExecDir = CVUAutoUpdateManager.getDerivedCVUHome() + FSEP +
                            "cv" + FSEP + "remenv";
        String exectaskDriverScriptName = VerificationUtil.getCmd4RemExec();
        String driverPath = (new File(directoryPathToCheck + FSEP +
                                      exectaskDriverScriptName)).getAbsolutePath();
        boolean cleanup = false;

        if (!isPathExist(driverPath)) {
            copyFile(exectaskDriverScriptName, srcExecDir,
                     directoryPathToCheck, true);
            cleanup = true;
        }

        String cmd[] = new String[2];
        cmd[0] = driverPath;
        cmd[1] = "-test";

        RuntimeExec rt = new RuntimeExec(cmd, null, null);
        rt.runCommand();

        String[] error = rt.getError();
        String[] output = rt.getOutput();
        int exitVal = rt.getExitValue();

        if (cleanup && isPathExist(driverPath)) {
            Trace.out("Cleaning up the executable " + driverPath);
            try {
                Files.deleteIfExists(Paths.get(driverPath));
            } catch (IOException ioe) {
                Trace.out("Failed to cleanup " + driverPath + " error is " + ioe.getMessage());
            }
        }

        if ((exitVal != 0) || (error != null && error.length != 0) ||
            (output == null)) {
            Trace.out("Failed to execute command (" + driverPath +
                      " -test ) exit value is (" + exitVal + ")");

            String errorString = s_hMsgBundle.getMessage("0185", true,
                                                         new String[] {
                                                         directoryPathToCheck,
                                                         VerificationUtil.getLocalNode()
                                                         });

            if (error != null) {
                Trace.out("Failed with error");

                for (String err : error) {
                    errorString += LSEP + err;
                    Trace.out(err);
                }
            }

            throw new VerificationException(errorString);
        } else {
            Trace.out("Directory (" + directoryPathToCheck +
                      ") allows execution of binaries.");
        }
    }
}
