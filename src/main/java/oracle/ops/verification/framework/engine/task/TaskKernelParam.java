/*
 * Verifies one kernel parameter across the cluster nodes and also supports peer comparison of its
 * value. The expected value is a fixed string or a range, or, once steps are added, it is derived
 * per node from that node's physical memory or shmmax. That derived value is scaled by the
 * matching step's multiplier and clamped by optional byte bounds. getMemory fetches each memory
 * source once for all nodes, merges the results into m_resultSet and caches the per-node table.
 * matchesReferenceNode decides a match by range containment, exact equality, or an at-least test
 * with an optional percentage tolerance.
 */
package oracle.ops.verification.framework.engine.task;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.cluster.verification.VerificationException;
import oracle.cluster.verification.constraints.CDMConstraintTypes;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.report.ReportUtil;
import oracle.ops.verification.framework.util.InvalidRangeManipulationException;
import oracle.ops.verification.framework.util.InvalidStepException;
import oracle.ops.verification.framework.util.RangeOfValue;
import oracle.ops.verification.framework.util.VerificationUtil;

public class TaskKernelParam extends TaskPeerCompatibility implements PeerCompatibleTask
{
   /**
    * Resolved once when the class loads; used as the constraint label in the pass and fail report
    * lines.
    */
   static String CONSTRAINT_NAME = s_msgBundle.getMessage("1060", false);

   String m_paramName;
   String m_expectedValue;
   // compare the parameter after relaxing the relaxFactor
   // value = as % of the expected value, 
   int m_relaxFactor = 0; // initial value
   //To determine whether to perform exact equalto match or one-sided match
   boolean m_exactEqualTo = false;

   String m_minVal;
   String m_maxVal;

   /**
    * When set and no steps exist, its string form is reported as the expected value instead of
    * m_expectedValue.
    */
   RangeOfValue m_exepctedRange;

   /**
    * Checked in insertion order by getExpectedValue; the first step whose range contains the
    * node's memory decides the expected value.
    */
   List<Step> m_expectedStepList = new ArrayList<Step>();
   
   String m_refElemName;
   /**
    * Per-node results of the one-time physical memory fetch, keyed by node name; filled on the
    * first getMemory call for that source.
    */
   Hashtable m_htPhysicalMemoryResult;
   Hashtable m_htShmmaxResult;
   /**
    * Set before the fetch runs, so each source is queried at most once per task instance, even if
    * the fetch fails.
    */
   boolean m_physicalMemoryFetched = false;
   boolean m_shmmaxFetched = false;


   TaskKernelParam()
   {
   }


   public TaskKernelParam(String name, String val)
   {
      this(name, val, 0);
   }

   /**
    * A node value below val still passes if it falls short by no more than relaxFactor percent of
    * val.
    */
   public TaskKernelParam(String name, String val, int relaxFactor)
   {
      m_paramName = name;
      m_expectedValue = val;
      m_relaxFactor = relaxFactor;
   }

   /**
    * With checkExact true, matchesReferenceNode requires numeric equality and ignores the relax
    * factor; with false it is the at-least test with no tolerance.
    */
   public TaskKernelParam(String name, String equalToval, boolean checkExact)
   {
      m_paramName = name;
      m_expectedValue = equalToval;
      m_exactEqualTo = checkExact;
   }

   public TaskKernelParam(String name, RangeOfValue range)
   {
      m_paramName = name;
      m_exepctedRange = range;
   }

   public TaskKernelParam(String name)
   {
      this(name, 0);
   }

   /**
    * No fixed expected value; used when the value comes only from steps or bounds.
    */
   public TaskKernelParam(String name, int relaxFactor)
   {
      m_paramName = name;
      m_relaxFactor = relaxFactor;
   }


   /**
    * Stored as a decimal byte count, so getExpectedValue can compare it through
    * parseStringToNumber; the cast drops any fractional byte.
    */
   public void setMinVal(StorageSize minSS)
   {
      m_minVal = Long.toString((long)minSS.sizeIn(StorageUnit.BYTE));
   }

   public void setMaxVal(StorageSize maxSS)
   {
      m_maxVal = Long.toString((long)maxSS.sizeIn(StorageUnit.BYTE));
   }


   /**
    * Once any step is present, getExpectedValue ignores m_expectedValue and m_exepctedRange.
    */
   public void addStep(String paramName, RangeOfValue range, StorageUnit unit, float multiplier)
      throws InvalidStepException
   {
      Trace.out("Inside addStep: name = " + paramName + " range = " + range + ", unit = " + unit + ", mulitplier = " + multiplier);
      m_expectedStepList.add(new Step(paramName, range, unit, multiplier));
   }


   @Override
   public boolean performTask()
   {
      // Must run first, because it fills m_resultSet, which allSuccess then reads.
      performVerification();

      if (m_resultSet.allSuccess())
      {
         ReportUtil.printResult(s_msgBundle.getMessage("1002", false, new String[]{CONSTRAINT_NAME, m_paramName}));
         return true;
      }
      else
      {
         ReportUtil.printResult(s_msgBundle.getMessage("1004", false, new String[]{CONSTRAINT_NAME, m_paramName}));
         ReportUtil.printErrorNodes(m_resultSet);
         return false;
      }

   }


   private void performVerification()
   {
      // The helper receives this task and runs the per-node check; the summary below is built from
      // the m_resultSet state it leaves behind.
      sTaskKernelParam sTask = new sTaskKernelParam(this);
      sTask.performVerification();

      if (m_resultSet.allSuccess())
      {
         m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0316", false, new String[]{m_paramName}));
      }
      else
      {
         // The failure summary names the element and lists the failed nodes joined into one
         // string.
         m_resultSet.setResultSummary(s_gMsgBundle.getMessage("0299", false,
                                                              new String[]{getElementName(), VerificationUtil.strCollection2String(m_resultSet.getFailedNodes())}));
      }

   }


   /** 
    * get the expected value for this parameter. 
    */
   String getExpectedValue(String node)
   {
      // initialize to the default value in xml.
      if (m_expectedStepList.size() == 0)
      {
         // Without steps, the expected value is static and is the same for every node.
         return (m_exepctedRange == null) ? m_expectedValue : m_exepctedRange.toString();
      }

      StorageSize reqdSizeSS = null;

      // find the right expected value for the current node.
      StorageSize avlMemBytes = null;
      // Starts true, so if every step is skipped because getMemory returned null, no 9807 error is
      // added here; getMemory has already recorded its own error for a failed fetch.
      boolean stepFound = true;
      String expectedValue = null;
      StorageUnit unit = StorageUnit.BYTE;

      for (Step step: m_expectedStepList)
      {
         String paramName = step.getName();
         avlMemBytes = getMemory(paramName, node);
         
         // Null means the fetch failed or the step names an unsupported source; that step is
         // skipped and the next one is tried.
         if (avlMemBytes == null)
            continue;
         
         Trace.out("Parameter name : " + paramName + " Value : " + avlMemBytes.toString());
         
         try
         {
            if (step.getRange().contains(avlMemBytes))
            {
               stepFound = true;
               Trace.out(" stepFound " + stepFound);
               unit = step.getUnit();
               // Example: 16 GB of memory and a step with unit GB and multiplier 0.5 give a
               // required size of 8 GB, which is later returned as its byte count.
               reqdSizeSS = new StorageSize(avlMemBytes.sizeIn(unit) * step.getMultiplier(), unit); 

               if (Trace.isTraceEnabled())
                 Trace.out("multiplier=" + step.getMultiplier() + " avl memory=" + avlMemBytes + " reqd value = " + reqdSizeSS);

               break;
            }
            else
            {
               // Stays false only if no later step matches; a later match sets it back to true.
               stepFound = false;
            }
         }
         catch (InvalidRangeManipulationException irme)
         {
            // A range that cannot be compared with the memory size ends the search, and the node
            // fails below unless a bound is returned first.
            stepFound = false;
            Trace.out(irme.getMessage());
            break;
         }
      }

      // check if minimum value in xml is great than the value calculated.
      if (m_minVal != null)
      {
         // The minimum wins when nothing was computed or when it exceeds the computed size.
         // Example: a minimum of 4096 bytes and a computed 2048 bytes return "4096". Because this
         // check runs first, a null computed size with both bounds set yields the minimum.
         if (reqdSizeSS == null || VerificationUtil.parseStringToNumber(m_minVal) > (long)reqdSizeSS.sizeIn(StorageUnit.BYTE))
         {
            return m_minVal;
         }
      }
      if (m_maxVal != null)
      {
         // The maximum caps the computed size, and it is also returned when nothing was computed
         // and no minimum is set.
         if (reqdSizeSS == null || VerificationUtil.parseStringToNumber(m_maxVal) < (long)reqdSizeSS.sizeIn(StorageUnit.BYTE))
         {
            return m_maxVal;
         }
      }

      if (stepFound == false)
      {
         // No step range held the node's memory, so the node gets status 2 and a 9807 error; null
         // tells the caller there is no expected value.
         m_resultSet.addResult(node, 2);
         ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("9807", true, new String[]{m_paramName, node}));
         m_resultSet.addErrorDescription(node, errDesc);
         return null;
      }
      else
      {
         if (reqdSizeSS != null)
            expectedValue = Long.toString((long)reqdSizeSS.sizeIn(StorageUnit.BYTE));
      }
      return expectedValue;
   }

   private StorageSize getMemory(String paramName, String node)
   {
      // A fresh result set per call holds only this fetch, so merging it adds each source's node
      // results to m_resultSet once.
      GlobalExecution globalExec = new GlobalExecution();
      ResultSet memRsltSet = new ResultSet();
      if (CDMConstraintTypes.PHYSICAL_MEMORY.equals(paramName))
      {
         if (m_physicalMemoryFetched == false)
         {
            m_physicalMemoryFetched = true;
            // Queries every node in m_nodeList in one call, with a zero threshold; later nodes
            // read the cached table instead of querying again.
            globalExec.checkMemory(m_nodeList, 0L, memRsltSet);
            m_resultSet.addResultSetData(memRsltSet);
            m_htPhysicalMemoryResult = memRsltSet.getResultTable();
         }
         // The node must be in m_nodeList so that the cached table holds an entry for it.
         Result resultMem = (Result)m_htPhysicalMemoryResult.get(node);
         Trace.out("resultMem.getStatus() :: " + Result.resultStatusString(resultMem.getStatus()));
         // On status 1 the first info element is the node's memory as a StorageSize; any other
         // status records error 7531 on the node and sets status 2.
         if (resultMem.getStatus() == 1)
         {
            return (StorageSize)(resultMem.getResultInfoSet()).firstElement();
         }
         else
         {
            ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7531", true, new String[]{node}));
            m_resultSet.getResult(node).addErrorDescription(errDesc);
            m_resultSet.addResult(node, 2);
            return null;
         }
      }
      else if (CDMConstraintTypes.SHMMAX.equals(paramName))
      {
         if (m_shmmaxFetched == false)
         {
            m_shmmaxFetched = true;
            // The parameter is queried by its lowercased name on all nodes at once.
            globalExec.getKerParam(m_nodeList, paramName.toLowerCase(), memRsltSet);
            m_resultSet.addResultSetData(memRsltSet);
            m_htShmmaxResult = memRsltSet.getResultTable();
         }
         Result resultMem = (Result)m_htShmmaxResult.get(node);
         Trace.out("resultMem.getStatus() :: " + Result.resultStatusString(resultMem.getStatus()));
         if (resultMem.getStatus() == 1)
         {
            String cmdOut = (resultMem.getResultInfoSet()).firstElement().toString();
            // The helper parses the raw command output for the lowercased name, and the result is
            // read as a number of bytes.
            String memory = new sTaskKernelParam(this).getData(cmdOut, paramName.toLowerCase()).toString();
            double shmmaxMemory = VerificationUtil.parseStringToNumber(memory);
            return new StorageSize(shmmaxMemory, StorageUnit.BYTE);
         }
         else
         {
            String errMsg = VerificationUtil.getMsgWithExecutionDetails(s_msgBundle.getMessage("7544", true, new String[]{paramName, node}), resultMem);
            ErrorDescription errDesc = new ErrorDescription(errMsg);
            m_resultSet.getResult(node).addErrorDescription(errDesc);
            m_resultSet.addResult(node, 2);
            return null;
         }
      }
      else
      {
         // Step names other than the two supported sources yield null, so getExpectedValue skips
         // that step.
         Trace.out("Parameter name " + paramName + " in STEP element found to be be invalid");
         return null;
      }
   }


   @Override
   public String getDefaultElementName()
   {
      return s_msgBundle.getMessage("4411", false) + ": " + m_paramName;
   }

   @Override
   public String getDefaultDescription()
   {
      return s_msgBundle.getMessage("4462", false, new String[]{m_paramName});
   }


   @Override
   public String getTaskName()
   {
      return "CHECK_KERNEL_PARAMETER";
   }

   @Override
   public String getTaskID()
   {
      // For parameter shmmax the ID is CHECK_KERNEL_PARAMETER_shmmax, giving each parameter its
      // own task ID.
      return getTaskName() + "_" + m_paramName;
   }


   @Override
   public ResultSet performPeer() throws VerificationException
   {
      // The node values go into this fresh result set for peer comparison; only the error entries
      // are written to m_resultSet.
      ResultSet knlparamRsltSet = new ResultSet();
      sTaskKernelParam sTask = new sTaskKernelParam(this);
      
      GlobalExecution globalExec = new GlobalExecution();
      globalExec.getKerParam(m_nodeList, m_paramName, knlparamRsltSet);



      Hashtable t = knlparamRsltSet.getResultTable();
      Enumeration e = t.keys();
      String reqdValueInString = null;
      while (e.hasMoreElements())
      {
         String node = (String)e.nextElement();
         Result result = (Result)t.get(node);

         boolean verified = false;
         
         // Only nodes with status 1 are post-processed; others are returned as fetched.
         if (result.getStatus() == 1)
         {
            Object avl = result.getResultInfoSet().elementAt(0);
            if (Trace.isLevelEnabled(1))
            {
                Trace.out("AVL = " + avl);
            }
            // An empty value records error 7544 and status 2 on the node in m_resultSet, and
            // UNKNOWN is reported in its place.
            if ((avl == null) || (avl.toString().trim().length() == 0))
            {
                if (Trace.isLevelEnabled(1))
                    Trace.out("FAILED:: No value returned for param: " + m_paramName + " on node:" + node);

                ErrorDescription errDesc = new ErrorDescription(s_msgBundle.getMessage("7544", true, new String[]{m_paramName, node}), s_msgBundle, "7544");
                m_resultSet.getResult(node).addErrorDescription(errDesc);
                m_resultSet.addResult(node, 2);
                avl = ReportUtil.UNKNOWN;
            }
            else
            {
                avl = sTask.getData(avl.toString(), m_paramName);
            }
            // Inserting at index 0 puts the parsed value (or UNKNOWN) first and shifts the raw
            // output to index 1, so readers of element 0 see the parsed value.
            result.getResultInfoSet().add(0, avl);
         }
      }
      
      return knlparamRsltSet;

   }


   @Override
   public String getElementDisplayName()
   {
      return s_msgBundle.getMessage("9974", false, new String[]{m_paramName});
   }


   @Override
   protected boolean matchesReferenceNode(Object nodeValue, Object referenceNodeValue)
   {
      // The same reference, including both null, counts as a match; exactly one null never
      // matches.
      if (nodeValue == referenceNodeValue)
         return true;
      if (nodeValue == null || referenceNodeValue == null)
         return false;

      // A range on the node side matches when it contains the reference value or the whole
      // reference range.
      if (nodeValue instanceof RangeOfValue)
      {
         try
         {
            if (referenceNodeValue instanceof RangeOfValue)
               return ( ((RangeOfValue)nodeValue).contains((RangeOfValue)referenceNodeValue) );
            else
               return ( ((RangeOfValue)nodeValue).contains(referenceNodeValue) );
         }
         catch (InvalidRangeManipulationException irme)
         {
            // Values that cannot be compared with the range are treated as a mismatch.
            return false;
         }
      }
      else
      {
         boolean verified;
         // Both sides are compared as numbers parsed from their string forms.
         double val    = VerificationUtil.parseStringToNumber(nodeValue.toString());
         double reqVal = VerificationUtil.parseStringToNumber(referenceNodeValue.toString());

                if (m_exactEqualTo)
                {
                        verified = (val == reqVal);
                }
                else if (val < reqVal )
                {
                        // Example: reqVal 1000 with factor 10 allows a shortfall of 100, so 950
                        // passes and 850 fails; a shortfall exactly equal to the allowance passes.
                        if (m_relaxFactor > 0)
                        {
                                // we have a relax factor... one more chance...
                                double difference = reqVal - val;
                                Trace.out("The difference is " + difference);
                                double relax = (reqVal * m_relaxFactor)/ 100.0;
                                Trace.out("Allowed to relax " + relax + " based on the relaxation factor.");

                                if (difference > relax)
                                        verified = false; // no luck!
                                else
                                        verified = true; // great...
                        }
                        else
                        {
                                verified = false;
                        }
                }
                else
                {
                        // At or above the reference value always passes in the one-sided mode.
                        verified = true;
                }

         return verified;
      }
   }

}
