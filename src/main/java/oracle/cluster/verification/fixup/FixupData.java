package oracle.cluster.verification.fixup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a fixup of a failed check needs: the nodes to fix, the value expected
 * on each, and named instructions.
 */
public class FixupData
{
  private String m_fixupType;

  private List<String> m_participatingNodes = new ArrayList<String>();

  private Map<String, String> m_expectedValues =
    new LinkedHashMap<String, String>();

  private Map<String, String> m_instructions =
    new LinkedHashMap<String, String>();

  public FixupData(String fixupType)
  {
    m_fixupType = fixupType;
  }

  public void addParticipatingNode(String node)
  {
    if (!m_participatingNodes.contains(node))
    {
      m_participatingNodes.add(node);
    }
  }

  public Collection<String> getParticipatingNodes()
  {
    return m_participatingNodes;
  }

  /**
   * @return the nodes on which the fixup applies
   */
  public List<String> getFixableNodes()
  {
    return m_participatingNodes;
  }

  public void setExpectedValue(String node, String value)
  {
    m_expectedValues.put(node, value);
  }

  public String getExpectedValue(String node)
  {
    return m_expectedValues.get(node);
  }

  public void addFixupInstruction(String name, String value)
  {
    m_instructions.put(name, value);
  }

  public String getFixupInstruction(String name)
  {
    return m_instructions.get(name);
  }
}
