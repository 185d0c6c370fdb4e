/*
 * Verifies, per cluster node, how the network interfaces that carry the known cluster networks are
 * ordered. The network set comes from init or the second constructor, which also set flags:
 * whether an IPv4 network passes the type-bit test, whether the inspected subnets are all IPv6,
 * and whether VerificationUtil.isPostW2K12() holds. performTask fetches each node's interface data
 * through VerifyNetwork and parses it into four per-node maps. It then runs the metric check
 * and/or the bind order check, which only read those maps, so those checks need performTask to
 * fill the maps first. Results collect in m_resultSet and in report rows.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.common.CVUException;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.engine.factory.context.VerificationTaskContext;
import oracle.ops.verification.framework.network.NetworkInfo;
import oracle.ops.verification.framework.network.NetworkUtility;
import oracle.ops.verification.framework.network.VerifyNetwork;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.VerificationUtil;
import oracle.ops.verification.util.GenericUtil;
import oracle.ops.verification.util.ParsingException;

public class sTaskNICBindingOrder extends Task
{

  /**
   * Networks the checks compare against. It stays null when neither init nor the second
   * constructor got a set that NetworkUtility.isNetworksSetGood accepts; the task is then not
   * applicable and performTask skips both checks.
   */
  private Set<NetworkInfo>            m_clusterNetworks        = null;

  /**
   * Set once a network with an IPv4 subnet has neither bit 1 nor bit 0x80 of its network type set;
   * nothing in this class clears it again.
   */
  private boolean                     m_isIPv4PublicNetwork    = false;

  /**
   * Starts true and is cleared by the first examined subnet that is not IPv6, so it stays true
   * only if every network inspected before any break has an IPv6 subnet.
   */
  private boolean                     m_isIPv6Network          = true;

  /**
   * Evaluated once when the object is built; when true, performTask runs the metric check.
   */
  private boolean                     m_isPostW2k12            = VerificationUtil.isPostW2K12();

  /**
   * Node name to the interfaces that matched a cluster network, in the order the node's
   * descriptors were returned; read by the bind order check.
   */
  HashMap<String, List<String>>       nodeNICBindOrderInfo     = new HashMap<String, List<String>>();

  /**
   * Node name to interface name to its trimmed METRIC text; an interface with no usable METRIC
   * value gets no entry.
   */
  HashMap<String, HashMap<String, String>> nodeNICMetricInfo   = new HashMap<String, HashMap<String, String>>();

  /**
   * Node name to matched interfaces whose network type lacks bit 2; the metric check compares
   * every public entry against each entry here.
   */
  HashMap<String, List<String>>       nodePvtNICList           = new HashMap<String, List<String>>();

  /**
   * Node name to matched interfaces whose network type has bit 2 set.
   */
  HashMap<String, List<String>>       nodePubNICList           = new HashMap<String, List<String>>();

  public sTaskNICBindingOrder(VerificationTaskContext taskCntxt)
  {
    super(taskCntxt);
  }

  /**
   * @see Task#init()
  */
  protected void init()
  {
    // Lookup failures go into a separate set so they are copied into m_resultSet only when the
    // networks are unusable or the lookup partly failed.
    ResultSet networksResultSet = new ResultSet();
    try
    {
      Set<NetworkInfo> networks = NetworkUtility.getNetworkInfo(networksResultSet);
      if (!NetworkUtility.isNetworksSetGood(networks) || networksResultSet.anyFailure())
      {
        Trace.out("Could not get the cluster network details successfully during NIC Binding order checks");
        NetworkUtility.reportResultSet(networksResultSet, m_resultSet, false);
      }
      // A usable set is kept even when the lookup reported failures, so the task can still run
      // with what was found.
      if (NetworkUtility.isNetworksSetGood(networks))
      {
        // cluster networks are obtained successfully
        m_clusterNetworks = networks;
      }
    }
    catch (CVUException cvuEx)
    {
      String errMsg = cvuEx.getMessage();
      ReportUtil.printError(errMsg);
      // Marks every node in m_nodeList with status 2; m_clusterNetworks stays null, so the task is
      // then not applicable.
      m_resultSet.addResult(this.m_nodeList, 2);
      VerificationUtil.traceAndLog("Exception occured while getting network info. msg=" + cvuEx.getMessage());
    }
  }


  /**
   * @see Task#isTaskApplicable()
  */
  protected boolean isTaskApplicable() throws VerificationException
  {
    /* Applicable for public IPv4 networks, IPv6-only networks,
     * or on post Windows 2012 systems.
     */
    if (!NetworkUtility.isNetworksSetGood(m_clusterNetworks))
    {
      Trace.out("Could not find cluster networks. Hence task not applicable");
      return false;
    }
    // Same flag derivation as the second constructor. The break on the first qualifying IPv4
    // network also skips the IPv6 test for it and for any later networks.
    for (NetworkInfo network : m_clusterNetworks)
    {
      Trace.out("Network Subnet : " + network.getSubnetAsString());
      if (IPAddressUtil.isIPv4AddressString(network.getSubnetAsString()))
      {
        if (((network.getNetworkType() & 1) == 0)
            && ((network.getNetworkType() & 0x80) == 0))
        {
          m_isIPv4PublicNetwork = true;
          Trace.out("Found public IPV4 network");
          break;
        }
      }
      if (m_isIPv6Network)
      {
        if (!IPAddressUtil.isIPv6AddressString(network.getSubnetAsString()))
        {
          m_isIPv6Network = false;
        }
      }
    }
    // Any one of the three flags makes the task applicable.
    return (m_isIPv4PublicNetwork || m_isIPv6Network || m_isPostW2k12);
  }

  /**
   * Constructor
   * @param nodeList node list
   * @param clusterNetworks user provided list of cluster networks
   */
  public sTaskNICBindingOrder(String[] nodeList,
      Set<NetworkInfo> clusterNetworks)
  {
    m_nodeList = nodeList;

    // Flags are derived directly from the given set. If the set is not usable, the fields keep
    // their defaults, m_clusterNetworks stays null and performTask skips the checks.
    if (NetworkUtility.isNetworksSetGood(clusterNetworks))
    {
      m_clusterNetworks = clusterNetworks;
      for (NetworkInfo network : m_clusterNetworks)
      {
        if (IPAddressUtil.isIPv4AddressString(network.getSubnetAsString()))
        {
          if (((network.getNetworkType() & 1) == 0)
              && ((network.getNetworkType() & 0x80) == 0))
          {
            m_isIPv4PublicNetwork = true;
            Trace.out("Found public IPV4 network");
            break;
          }
        }
        if (m_isIPv6Network)
        {
          if (!IPAddressUtil.isIPv6AddressString(network.getSubnetAsString()))
          {
            m_isIPv6Network = false;
          }
        }
      }
    }
  }

  /**
   * @see Task#performTask()
   */
  public boolean performTask()
  {
    Trace.out("performTask Entry");
    ResultSet rsltSet = new ResultSet();
    boolean retVal = true;
    // Without networks, only the status is set and retVal stays true, so the method returns true
    // without checking anything.
    if (!NetworkUtility.isNetworksSetGood(m_clusterNetworks))
    {
      m_resultSet.setStatus(1);
      Trace.out("NIC bind order check can not proceed: User provided  interface info is empty ");
    }
    else if (m_isIPv4PublicNetwork || m_isIPv6Network || m_isPostW2k12)
    {
      VerifyNetwork verifynetwork = new VerifyNetwork();

      // Fills rsltSet with a result per node. The returned map holds, per node, a Vector of
      // descriptor strings, one per interface.
      HashMap<String, Vector> nodeWiseNICInfo = verifynetwork.getNICBindOrder(m_nodeList, rsltSet);

      m_resultSet.uploadResultSet(rsltSet);
      // If no node was fetched successfully, the method stops before any parsing.
      if (!rsltSet.anySuccess())
      {
        Trace.out("Failure in retrieval of NIC bind order information on  all nodes");
        m_resultSet.uploadResultSet(rsltSet);
        ReportUtil.printError(s_gMsgBundle.getMessage("11776", true));
        return false;
      }

      List<String> opFailedNodeList = new ArrayList<String>();
      Result nodeRes;

      Hashtable ht = rsltSet.getResultTable();

      /* Parse the NIC data of each node and collect the bind order,
       * the metric values and the public and private NIC lists.
       */

      for (Enumeration e = ht.keys(); e.hasMoreElements();)
      {
        String node = (String) e.nextElement();

        nodeRes = (Result) ht.get(node);

        // Only nodes whose fetch result has status 1 are parsed. Any other node keeps its fetch
        // result and counts as failed.
        if (nodeRes.getStatus() == 1)
        {

          HashMap<String, String> nicMetricInfo = new HashMap<String, String>();

          List<String> nicBindOrderInfo = new ArrayList<String>();

          List<String> publicNICList = new ArrayList<String>();

          List<String> privateNICList = new ArrayList<String>();

          List<String> nicInfo = new ArrayList<String>(nodeWiseNICInfo.get(node));

          for (String nic : nicInfo)
          {
            String nicInfoArray[] = VerificationUtil.string2strArr(nic);
            // Descriptors with four fields or fewer are skipped without any report.
            if (nicInfoArray.length > 4)
            {
              try
              {
                String interfaceName = nicInfoArray[0].trim();
                String adapterName = nicInfoArray[1].trim();
                Trace.out("Interface name : " + interfaceName);
                String ipv4AddrStr = GenericUtil.getValueByKey(nic, "IPV4");
                List<String> ipv4AddrList = new ArrayList<String>();
                if (VerificationUtil.isStringGood(ipv4AddrStr))
                {
                  ipv4AddrList.addAll(Arrays.asList(VerificationUtil.string2strArr(ipv4AddrStr.trim(), " ")));
                }
                String ipv6AddrStr = GenericUtil.getValueByKey(nic, "IPV6");
                List<String> ipv6AddrList = new ArrayList<String>();
                if (VerificationUtil.isStringGood(ipv6AddrStr))
                {
                  ipv6AddrList.addAll(Arrays.asList(VerificationUtil.string2strArr(ipv6AddrStr.trim(), " ")));
                }
                String nicMetric = GenericUtil.getValueByKey(nic, "METRIC");
                Trace.out("NIC metric : " + nicMetric);

                // An interface is kept only if a cluster network has the same interface name and
                // that network's IP is in the interface's address list for the network subnet's
                // family. The first such network decides the public or private list, and the break
                // stops a second match from adding the interface twice.
                for (NetworkInfo network : m_clusterNetworks)
                {
                  if (VerificationUtil.isStringGood(interfaceName) && VerificationUtil.isStringGood(adapterName)
                      && interfaceName.equals(network.getInterfaceName())
                      && ((IPAddressUtil.isIPv4AddressString(network.getSubnetAsString())
                           && ipv4AddrList.contains(network.getIPAsString()))
                          || (IPAddressUtil.isIPv6AddressString(network.getSubnetAsString())
                              && ipv6AddrList.contains(network.getIPAsString()))))
                  {
                    nicBindOrderInfo.add(interfaceName);
                    if (VerificationUtil.isStringGood(nicMetric))
                      nicMetricInfo.put(interfaceName, nicMetric.trim());
                    if ((network.getNetworkType() & 2) != 0)
                      publicNICList.add(interfaceName);
                    else
                      privateNICList.add(interfaceName);
                    break;
                  }
                }
              }
              catch (ParsingException p)
              {
                Trace.out(p.getMessage());
                m_resultSet.addResult(node, 2);
                m_resultSet.addErrorDescription(node, new ErrorDescription(p.getMessage()));
                ReportUtil.sureprintln(p.getMessage());
                opFailedNodeList.add(node);
                retVal = false;
              }
            }
          }
          // Stored even when empty, so every node fetched with status 1 appears in the later
          // checks.
          nodeNICBindOrderInfo.put(node, nicBindOrderInfo);
          nodeNICMetricInfo.put(node, nicMetricInfo);
          nodePvtNICList.put(node, privateNICList);
          nodePubNICList.put(node, publicNICList);
        }
        else
        {
          m_resultSet.addResult(node, nodeRes);
          opFailedNodeList.add(node);
          retVal = false;
        }
      }

      // Every node added to opFailedNodeList also cleared retVal, so one failed node returns false
      // here and neither check runs.
      if (opFailedNodeList.size() > 0)
      {
        ReportUtil.printError(s_gMsgBundle.getMessage(
          "11775", 
          true, 
          new String[]
          { VerificationUtil.strList2List(opFailedNodeList) }));
        return retVal;
      }
      // Both checks may run, metric check first; &= keeps a failure from either.
      if (m_isPostW2k12)
      {
        retVal &= performNICMetricCheck();
      }
      if (m_isIPv4PublicNetwork || m_isIPv6Network)
      {
        retVal &= performNICBindOrderCheck();
      }
    }
    Trace.out("TaskNICBindingOrder :: exiting ");
    return retVal;
  }

  /**
   * Requires each public interface's metric to be strictly lower than every private interface's
   * metric on the same node. For example, public 10 against private 20 passes, while public 20
   * against private 20 or 15 fails with message 11779 and status 3.
   */
  private boolean performNICMetricCheck()
  {
    boolean retVal = true;
    String status = "";

    Trace.out("Checking NIC metric value for pub and pvt interfaces");
    ReportUtil.blankln();
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("11777", false));
    ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS);

    for (String node : nodeNICMetricInfo.keySet())
    {
      boolean nodeRetVal = true;
      status = "";
      // A node with no public interfaces, or no private ones, makes no comparison and passes.
      for (String pubNic : nodePubNICList.get(node))
      {
        // A missing metric gives null here. Integer.parseInt rejects null with
        // NumberFormatException, so it is reported the same way as non-numeric text.
        String pubNICMetric = nodeNICMetricInfo.get(node).get(pubNic);
        Trace.out("NIC : " + pubNic + " Metric : " + pubNICMetric);
        try
        {
          int pubNICMetricVal = Integer.parseInt(pubNICMetric);
          for (String prvNic : nodePvtNICList.get(node))
          {
            String prvNICMetric = nodeNICMetricInfo.get(node).get(prvNic);
            Trace.out("NIC : " + prvNic + " Metric : " + prvNICMetric);
            try
            {
              int prvNICMetricVal = Integer.parseInt(prvNICMetric);
              if (pubNICMetricVal < prvNICMetricVal)
              {
                continue;
              } else
              {
                String errMsg = s_gMsgBundle.getMessage(
                  "11779",
                  true,
                  new String[]
                  { pubNICMetric, pubNic, prvNICMetric, prvNic, node });

                ReportUtil.sureprintln(errMsg);

                Trace.out("Public NIC: " + pubNic + " Metric: " + pubNICMetric
                    + " Private NIC: " + prvNic + " Metric : " + prvNICMetric
                    + "\n" + errMsg);

                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                m_resultSet.addResult(node, 3);
                status = ReportUtil.FAILED;
                retVal = false;
                nodeRetVal = false;
              }
            }
            catch (NumberFormatException nfe)
            {
              Trace.out(nfe.getMessage());
              String mesg = s_gMsgBundle.getMessage(
                              "11780", 
                              true, 
                              new String[] {
                              prvNICMetric }) + LSEP + nfe.getMessage();

              ErrorDescription errorDesc = new ErrorDescription(mesg);
              m_resultSet.addErrorDescription(node, errorDesc);
              m_resultSet.addResult(node, 2);
              ReportUtil.printError(mesg + LSEP);
              retVal = false;
              nodeRetVal = false;
            }
          }
        }
        catch (NumberFormatException nfe)
        {
          Trace.out(nfe.getMessage());
          String mesg = s_gMsgBundle.getMessage(
                          "11780", 
                          true, 
                          new String[] {
                          pubNICMetric }) + LSEP + nfe.getMessage();

          ErrorDescription errorDesc = new ErrorDescription(mesg);
          m_resultSet.addErrorDescription(node, errorDesc);
          m_resultSet.addResult(node, 2);
          ReportUtil.printError(mesg + LSEP);
          retVal = false;
          nodeRetVal = false;
        }
      }
      // nodeRetVal tracks this node alone, so status 1 and a PASSED row are written only when
      // nothing failed. A failing node shows FAILED, or an empty status if only metric parse
      // errors occurred.
      if (nodeRetVal)
      {
        m_resultSet.addResult(node, 1);
        status = ReportUtil.PASSED;
        Trace.out("NIC metric check PASSED on node " + node);
      }
      ReportUtil.writeRecord(node, status);
    }
    Trace.out("NIC metric check completed");
    return retVal;
  }

  /**
   * Fails a node when an interface whose network type has bit 2 comes after one whose network type
   * has bit 1 in the node's stored order. For example, order [a (bit 1), b (bit 2)] fails, while
   * [b, a] passes because b is met before pvtIfExist is set.
   */
  private boolean performNICBindOrderCheck()
  {
    boolean retVal = true;
    String status = "";

    Trace.out("Checking NIC bind order");
    ReportUtil.blankln();
    ReportUtil.sureprintln(s_gMsgBundle.getMessage("11772", false));
    ReportUtil.writeColHeaders(ReportUtil.NODENAME, ReportUtil.STATUS);
    for (String node : nodeNICBindOrderInfo.keySet())
    {
      boolean pvtIfExist = false;
      boolean nodeRetVal = true;
      status = "";
      for (String nic : nodeNICBindOrderInfo.get(node))
      {
        // Interfaces are matched by name only here. The first matching network with bit 2 or bit 1
        // decides; a match with neither bit lets the search go on to later networks.
        for (NetworkInfo network : m_clusterNetworks)
        {
          if (nic.equals(network.getInterfaceName()))
          {
            Trace.out("NIC : " + nic + " Type : " + network.getNetworkType());
            if ((network.getNetworkType() & 2) != 0)
            {
              if (!pvtIfExist)
              {
                // The break leaves only the inner loop, and the walk goes on to the next
                // interface.
                break;
              }
              else
              {
                String errMsg = s_gMsgBundle.getMessage(
                                  "11774",
                                  true, 
                                  new String[]
                                  { node });

                Trace.out("NIC bind order Check failed on node: " + node
                          + " Error Info : " + errMsg);
                m_resultSet.addErrorDescription(node, new ErrorDescription(errMsg));
                m_resultSet.addResult(node, 3);
                status = ReportUtil.FAILED;
                retVal = false;
                nodeRetVal = false;
                // The outer loop continues, so each later bit-2 interface adds another error
                // description and status 3 for the same node.
                break;
              }
            }
            else if ((network.getNetworkType() & 1) != 0)
            {
              pvtIfExist = true;
              break;
            }
          }
        }
      }
      // A PASSED row needs no ordering failure on this node; a node with no matched interfaces
      // passes.
      if (nodeRetVal)
      {
        m_resultSet.addResult(node, 1);
        status = ReportUtil.PASSED;
        Trace.out("Task PASSED on node " + node);
      }
      ReportUtil.writeRecord(node, status);
    }
    Trace.out("NIC bind order check completed");
    return retVal;
  }

  /**
   * @see Task#getDefaultElementName()
   */
  public String getDefaultElementName()
  {
    // Both names come from the shared message bundle without message arguments.
    return s_gMsgBundle.getMessage("11770", false);
  }

  /**
   * @see Task#getDefaultDescription()
   */
  public String getDefaultDescription()
  {
    return s_gMsgBundle.getMessage("11771", false);
  }
}
