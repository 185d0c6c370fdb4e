package oracle.ops.verification.framework.util;

import java.io.File;

/**
 * Locates the CVU home that files are taken from. CVU is not updated in
 * place here, so the derived home is the CV home itself.
 */
public class CVUAutoUpdateManager {
    /**
     * @return the CV home, without a trailing separator
     */
    public static String getDerivedCVUHome() {
        String cvHome = VerificationUtil.getCVHome();
        if (cvHome.length() > 1 && cvHome.endsWith(File.separator)) {
            cvHome = cvHome.substring(0, cvHome.length() - 1);
        }
        return cvHome;
    }

    /**
     * @param relativePath path relative to the CV home, e.g.
     *        "cv/cvdata/excludedChecks.list"
     * @return the path of that file under the derived CVU home
     */
    public static String getCVUFileLocation(String relativePath) {
        return getDerivedCVUHome() + File.separator + relativePath;
    }
}
