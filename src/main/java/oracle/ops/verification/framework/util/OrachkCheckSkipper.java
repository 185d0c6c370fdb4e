package oracle.ops.verification.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.cluster.verification.VerificationAPIConstants;
import oracle.ops.mgmt.trace.Trace;

public class OrachkCheckSkipper {
	private static OrachkCheckSkipper m_instance = null;
	private List<String> m_excludedChecks = new ArrayList<String>();
	private Set<Pattern> m_taskIdPatterns = new HashSet<Pattern>();

	private OrachkCheckSkipper() {
		String cvuVar = VerificationAPIConstants.VAR_ORA_DISABLED_CVU_CHECKS;

		initExcludedFileList();

		// Get environment VAR from java property
		String taskIds = System.getProperty(cvuVar);
		Trace.out(1, cvuVar + " from java property " + taskIds);
		if (taskIds == null) {
			// Get environment VAR from CVU variable
			taskIds = CVUVariables.getValue(cvuVar);
			Trace.out(1, cvuVar + " from CVU variable " + taskIds);
			if (taskIds == null) {
				// Get environment VAR from OS ENV
				taskIds = VerificationUtil.getEnv(cvuVar);
				Trace.out(1, cvuVar + " from OS ENV " + taskIds);
			}
		}

		if (VerificationUtil.isStringGood(taskIds)) {
			for (String taskId : taskIds.split(",")) {
				String regexp = taskId.replaceAll("\\*", ".*");
				Trace.out("adding " + taskId
						+ " to the m_taskIdPatterns");
				Pattern p = Pattern.compile(regexp);
				m_taskIdPatterns.add(p);
			}
		}

		for(String taskId: m_excludedChecks)
		{
			Pattern p = Pattern.compile(taskId, Pattern.CASE_INSENSITIVE);
			m_taskIdPatterns.add(p);
		}

	}
	
	private void initExcludedFileList() {
		try {
			final String path = new File(CVUAutoUpdateManager
					.getCVUFileLocation("cv" + File.separator + "cvdata"
							+ File.separator + "excludedChecks.list"))
					.toString();
			Trace.out("Excluded checks file path " + path);
			String excludedChecksFilePath;
			excludedChecksFilePath = new File(path).getAbsolutePath();
			if (!VerificationUtil.isStringGood(excludedChecksFilePath)) {
				excludedChecksFilePath = path;
			}

			BufferedReader filesReader = new BufferedReader(new FileReader(
					excludedChecksFilePath));
			String line = null;
			while ((line = filesReader.readLine()) != null) {
				line = line.trim();
				if (line.length() != 0 && !line.startsWith("#")) {
					m_excludedChecks.add(line.toLowerCase());
				}
			}

			if (filesReader != null) {
				filesReader.close();
			}
		} catch (IOException ex) {
			Trace.out("Failed to read the excluded checks file with exception"
					+ ex.getMessage());
		}
		
		Trace.out("Excluded OraChk Checks:");
		Trace.out(VerificationUtil.strCollection2String(m_excludedChecks,
				VerificationUtil.LINE_SEPARATOR));
	}


	public static OrachkCheckSkipper getInstance() {
		if (m_instance == null) {
			m_instance = new OrachkCheckSkipper();
		}
		return m_instance;
	}

	public boolean isSkipTask(String id) {
		Trace.out("checking task id " + id);
		for (Pattern p : m_taskIdPatterns) {
			if (p.matcher(id).matches()) {
				Trace.out("Skipping task id " + id);
				return true;
			}
		}
		return false;
	}
}
