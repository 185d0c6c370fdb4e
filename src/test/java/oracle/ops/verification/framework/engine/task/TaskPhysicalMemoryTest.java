/*
 * Calls TaskPhysicalMemory.verifySizes directly for one node, n1, with hand-built available,
 * required and recommended sizes, then reads the task's status and first error. As these tests use
 * them, status 1 is a pass, 3 is below the required size and 4 is below only the recommended size.
 */
package oracle.ops.verification.framework.engine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import oracle.cluster.verification.StorageSize;
import oracle.cluster.verification.StorageUnit;
import oracle.ops.verification.framework.engine.Result;
import oracle.ops.verification.framework.engine.ResultSet;

import org.junit.Test;

/**
 * The size rules of the memory and swap checks: units, the relax percentage
 * and the recommended (RIM) value.
 */
public class TaskPhysicalMemoryTest
{
  /**
   * Gives n1 one result whose only info is avl and a required size req, then runs verifySizes. rim
   * may be null when there is no recommended size.
   */
  private static ResultSet verify(StorageSize avl, StorageSize req, StorageSize rim, int relax)
  {
    TaskPhysicalMemory task = new TaskPhysicalMemory(req, relax);
    task.setNodeList(new String[] {"n1"});
    ResultSet sizes = new ResultSet();
    Result size = new Result("n1", 1);
    size.addResultInfo(avl);
    sizes.addResult("n1", size);
    HashMap<String,StorageSize> reqSizes = new HashMap<String,StorageSize>();
    reqSizes.put("n1", req);
    TaskPhysicalMemory.verifySizes(task, "Physical memory", sizes, reqSizes, rim, relax);
    return task.getResultSet();
  }

  private static String error(ResultSet rs)
  {
    return rs.getResult("n1").getErrors().get(0).getErrorMessage();
  }

  @Test
  public void sizesAreComparedAcrossUnits()
  {
    // 1.5GB is 1536MB, so equal sizes in different units pass.
    assertEquals(1, verify(new StorageSize(1536, StorageUnit.MBYTE),
                           new StorageSize(1.5, StorageUnit.GBYTE), null, 0).getStatus());
    // 1GB is 1048576KB, one more than the available 1048575KB, so the check fails.
    ResultSet rs = verify(new StorageSize(1048575, StorageUnit.KBYTE),
                          new StorageSize(1, StorageUnit.GBYTE), null, 0);
    assertEquals(3, rs.getStatus());
    // The message prints each size in its own unit, 1048575KB against 1GB.
    assertTrue(error(rs), error(rs).startsWith("PRVF-8354 : Physical memory on node \"n1\" is 1048575KB,"
                                                + " less than the required 1GB."));
  }

  @Test
  public void relaxPercentageAllowsThatMuchLess()
  {
    StorageSize req = new StorageSize(1000, StorageUnit.MBYTE);
    // With relax 5, the limit is 1000MB less 5%, which is 950MB. So 950MB passes and 949MB fails.
    assertEquals(1, verify(new StorageSize(950, StorageUnit.MBYTE), req, null, 5).getStatus());
    assertEquals(3, verify(new StorageSize(949, StorageUnit.MBYTE), req, null, 5).getStatus());
  }

  @Test
  public void belowRecommendedIsAWarning()
  {
    // 2GB meets the required 1GB but not the recommended 4GB, giving status 4 and PRVF-8355
    // instead of a failure.
    ResultSet rs = verify(new StorageSize(2, StorageUnit.GBYTE), new StorageSize(1, StorageUnit.GBYTE),
                          new StorageSize(4, StorageUnit.GBYTE), 0);
    assertEquals(4, rs.getStatus());
    assertTrue(error(rs), error(rs).startsWith("PRVF-8355 : Physical memory on node \"n1\" is 2GB,"
                                                + " less than the recommended 4GB."));
  }
}
