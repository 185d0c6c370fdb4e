package oracle.ops.verification.framework.engine.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.verification.client.CluvfyRunner;

import org.junit.Test;

/**
 * `comp peer -refnode` compares the values of the system requirement
 * checks on each node with the reference node's; the reference node is one
 * node that is not in the -n list.
 */
public class PeerComponentTest
{
  @Test
  public void nodesComparedWithTheReferenceNode() throws Exception
  {
    String node = CluvfyRunner.localNode();
    CluvfyRunner r = CluvfyRunner.run("comp", "peer", "-n", node, "-refnode",
                                      "othernode", "-verbose");
    assertTrue(r.output, r.output.contains(
      "Comparing Run level with the reference node \"othernode\"..."));
    // (?m) lets ^ and $ match at each line. The row is the node indented two spaces, then two
    // single-digit values, then "matched".
    Matcher m = Pattern.compile("(?m)^  " + Pattern.quote(node)
                                + " +(\\d) +(\\d) +matched$").matcher(r.output);
    // Only the first such row is tested, and its two values must agree.
    assertTrue(r.output, m.find() && m.group(1).equals(m.group(2)));
    String header = "Comparing Free disk space for location \"/tmp\" with the "
      + "reference node \"othernode\"...";
    // once: the -verbose report does not print it again
    assertTrue(r.output, r.output.contains(header)
               && r.output.indexOf(header) == r.output.lastIndexOf(header));
    assertTrue(r.output, r.output.contains(
      "Free disk space comparison with the reference node passed."));
    // The reference node gets no row of its own in the comparison tables.
    assertFalse(r.output, r.output.contains("\n  othernode "));
    // available memory may change between the readings of the two nodes
    assertTrue(r.output, r.output.contains("Verification of \"comp peer -n " + node
      + " -refnode othernode -verbose\" was "
      + (r.exitCode == 0 ? "successful." : "unsuccessful.")));
  }

  @Test
  public void referenceNodeIsOneNodeNotInTheNodeList() throws Exception
  {
    String node = CluvfyRunner.localNode();
    // Two reference nodes are rejected before any check runs, so the error opens the output.
    CluvfyRunner r = CluvfyRunner.run("comp", "peer", "-n", node, "-refnode", "a,b");
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.startsWith(
      "PRVF-1013 : Only one node can be specified as the reference node."));

    // othernode is both in the -n list and the reference node.
    r = CluvfyRunner.run("comp", "peer", "-n", node + ",othernode", "-refnode",
                         "othernode");
    assertEquals(r.output, 1, r.exitCode);
    assertTrue(r.output, r.output.startsWith("PRVF-2051 : The reference node "
      + "cannot be one of the nodes in the node list."));
  }
}
