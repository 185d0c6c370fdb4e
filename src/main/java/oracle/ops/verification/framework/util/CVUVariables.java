package oracle.ops.verification.framework.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.trace.Trace;

/**
 * The store of CVU variables. A variable has the value set through setValue,
 * else the value of the environment variable of the same name, else null.
 * A variable with force look-up set ignores the set value and is read from
 * the environment again; CONFIGURED_CRS_HOME not set there is the home this
 * node's clusterware is configured in, crs_home of its olr.loc.
 */
public class CVUVariables {
    private static Map<String, String> s_values = new HashMap<String, String>();
    private static Set<String> s_forceLookUpVariables = new HashSet<String>();

    public static String getValue(CVUVariableConstants variable) {
        return getValue(variable.toString());
    }

    public static synchronized String getValue(String name) {
        if (name == null) {
            return null;
        }
        if (!s_forceLookUpVariables.contains(name) && s_values.containsKey(name)) {
            return s_values.get(name);
        }
        String value = System.getenv(name);
        Trace.out(5, "CVU variable " + name + " from the environment: " + value);
        if (value == null && s_forceLookUpVariables.contains(name)
            && name.equals(CVUVariableConstants.CONFIGURED_CRS_HOME.toString())) {
            Properties olrLoc = VerificationUtil.readProperties(new SystemFactory()
                .CreateSystem().getOLRConfigLocation(VerificationUtil.getLocalNode(), null));
            value = (olrLoc == null) ? null : olrLoc.getProperty("crs_home");
            Trace.out(5, "Configured CRS home from olr.loc: " + value);
        }
        return value;
    }

    public static void setValue(CVUVariableConstants variable, String value) {
        setValue(variable.toString(), value);
    }

    public static synchronized void setValue(String name, String value) {
        Trace.out(5, "Setting CVU variable " + name + " to " + value);
        if (value == null) {
            s_values.remove(name);
        } else {
            s_values.put(name, value);
        }
    }

    public static synchronized void setForceLookUpForVariable(String name,
                                                              boolean forceLookUp) {
        Trace.out(5, "Force look-up of CVU variable " + name + ": " + forceLookUp);
        if (forceLookUp) {
            s_forceLookUpVariables.add(name);
        } else {
            s_forceLookUpVariables.remove(name);
        }
    }
}
