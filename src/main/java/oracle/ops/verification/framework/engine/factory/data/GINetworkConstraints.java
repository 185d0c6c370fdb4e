package oracle.ops.verification.framework.engine.factory.data;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.verification.PreReqNotSupportedException;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.gpnp.GPnPHostNetwork;
import oracle.cluster.verification.gpnp.GPnPNetwork;
import oracle.cluster.verification.gpnp.GPnPNetworkProfile;
import oracle.cluster.verification.gpnp.GPnPProfile;
import oracle.cluster.verification.util.VerificationType;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.diagnose.DiagnosticsConstants;
import oracle.ops.verification.framework.diagnose.DiagnosticsException;
import oracle.ops.verification.framework.engine.task.Task;
import oracle.ops.verification.framework.engine.task.TaskFactory;
import oracle.ops.verification.framework.engine.task.TaskFactoryException;
import oracle.ops.verification.framework.util.CVUVariableConstants;
import oracle.ops.verification.framework.util.CVUVariables;
import oracle.ops.verification.framework.util.ClusterwareUtil;
import oracle.ops.verification.framework.util.VerificationUtil;

public class GINetworkConstraints implements DiagnosticsConstants
{
    private static GINetworkConstraints m_instance = null;
    private List<Task>                  m_networkTaskList = new ArrayList<Task>();

    /**
     * Returns a singleton instance of NetworkConstraints.
     *
     * @return
     */
    synchronized public static GINetworkConstraints getInstance()
    {
        if (m_instance == null)
        {
            // instantiate the configured networks for this GI.
            // this sets the variable CVUVariableConstants.INTERCONNECT_LIST
            String configNetworks = getConfiguredNetworksFromGPnP();
            Trace.out("Configured Networks : " + configNetworks);
            m_instance = new GINetworkConstraints();
        }

        return m_instance;
    }

    /**
     * Return a list of network related information
     *
     * @return
     * @throws DiagnosticsException
     */
    public List<Task> getTaskList(VerificationType vType) throws DiagnosticsException
    {
        initializeNetworkTaskList(vType);
        return m_networkTaskList;
    }

    /**
     * Initialize and prepare local network constraints task list
     * @param vType
     * @throws DiagnosticsException
     */
    private void initializeNetworkTaskList(VerificationType vType) throws DiagnosticsException
    {
        String[] nodeList = new String[]
        { m_localNode };

        try
        {
            m_networkTaskList = TaskFactory.getInstance().getTaskList(vType, nodeList);
        }
        catch (PreReqNotSupportedException e)
        {
            throw new DiagnosticsException(e.getMessage());
        }
        catch (TaskFactoryException tfe)
        {
            throw new DiagnosticsException(tfe.getMessage());
        }
    }

    /**
     * Returns configured networks with it types
     *
     * @return
     */
    private static String getConfiguredNetworksFromGPnP()
    {
        // store the networks as "<DeviceName>":<IP>:<TypeList>, ...
        // e.g "eth1":192.168.0.0:public, "eth2":192.168.1.0:cluster_interconnect

        StringBuilder configuredNetworks = new StringBuilder("");
        try
        {
            GPnPProfile gpnpProfile = ClusterwareUtil.getGPnPProfile();
            GPnPNetworkProfile networkProfile = gpnpProfile.getNetworkProfile();

            if (networkProfile != null && networkProfile.getHostNetworks() != null)
            {
                for (GPnPHostNetwork hostNetwork : networkProfile.getHostNetworks())
                {
                    for (GPnPNetwork network : hostNetwork.getNetworks())
                    {
                        String networkName = network.getAdapter();
                        String subnetId = network.getIpAddress().getHostAddress();
                        String networkType = network.getUse();

                        Trace.out("Host network ID : " + hostNetwork.getId()
                            + "\n Network ID : " + network.getId()
                            + "\n Adapter Name : " + networkName
                            + "\n IP address : " + subnetId
                            + "\n Network type " + networkType
                            );

                        // Even if we find multiple network name (adapter),
                        // each network can belong to different host network
                        // (see the above Trace statement as
                        //    "Host network ID",  "Network ID", etc
                        // So we want to add it only if we don't already have the id.

                        // the subnet id is checked for being a good string before the lookup
                        if (VerificationUtil.isStringGood(subnetId) && configuredNetworks.indexOf(subnetId) != -1)
                        {
                            // subnet ID is already found
                            // so we can go ahead to process the next subnet
                            Trace.out("Subnet already exists..no need to add it again");
                            continue;
                        }

                        if (configuredNetworks.length() != 0)
                            configuredNetworks.append(',');
                        configuredNetworks.append('"');
                        configuredNetworks.append(networkName);
                        configuredNetworks.append('"');
                        configuredNetworks.append(':');
                        configuredNetworks.append(subnetId);
                        configuredNetworks.append(':');

                        // convert the string of "<type1>, <type2>" to "<type1>-<type2>"
                        boolean hasElement = false;
                        for (String nwType : VerificationUtil.string2strArr(networkType))
                        {
                            if (hasElement)
                            {
                                configuredNetworks.append("-");
                                configuredNetworks.append(nwType);
                            }
                            else
                            {
                                configuredNetworks.append(nwType);
                                hasElement = true;
                            }
                        }
                    }
                }

                CVUVariables.setValue(CVUVariableConstants.INTERCONNECT_LIST, configuredNetworks.toString());
            }
        }
        catch (VerificationException ve)
        {
            Trace.out("DiagnosticsException : " + ve.getMessage());
        }

        return configuredNetworks.toString();
    }
}
