package oracle.ops.verification.framework.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.FileInfo;
import oracle.sysman.ois.oisc.oiscx.OiscxFilesListBuilder;

/**
 * One component of the software distribution: its name, its map file and
 * the ACL files found among its files. An ACL file holds lines
 * "<path relative to the home> <permissions>" that set the permissions of
 * the component's files.
 */
public class ComponentSoftwareDistribution {

	private String m_name;
	private String m_mapFileName;
	private List<FileInfo> m_aclFiles = new ArrayList<FileInfo>();

	public ComponentSoftwareDistribution(String name, String mapFileName) {
		m_name = name;
		m_mapFileName = mapFileName;
	}

	public String getName() {
		return m_name;
	}

	public String getMapFileName() {
		return m_mapFileName;
	}

	public void addAcl(FileInfo aclFile) {
		m_aclFiles.add(aclFile);
	}

	/**
	 * Applies the permissions of the ACL files to the found files
	 * @param foundFiles the OiscxFilesListBuilder.OiscxInclude entries of this component
	 */
	public void processACLFiles(List<?> foundFiles) {
		for (FileInfo aclFile : m_aclFiles) {
			Trace.out("Processing ACL file " + aclFile.getFileName());
			try (BufferedReader reader = new BufferedReader(new FileReader(aclFile.getFileName()))) {
				String line = null;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) continue;

					String[] tokens = line.split("\\s+");
					if (tokens.length != 2) continue;

					String path = tokens[0].replace("/", File.separator);
					for (Object oFileO : foundFiles) {
						OiscxFilesListBuilder.OiscxInclude oFile = (OiscxFilesListBuilder.OiscxInclude)oFileO;
						if (oFile.getDest().equals(path) || oFile.getDest().endsWith(File.separator + path)) {
							oFile.setPerms(tokens[1]);
						}
					}
				}
			} catch (IOException e) {
				Trace.out("Failed to read ACL file " + aclFile.getFileName() + ": " + e.getMessage());
			}
		}
	}

	public String toString() {
		return m_name;
	}
}
