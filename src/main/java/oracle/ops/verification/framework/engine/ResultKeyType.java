package oracle.ops.verification.framework.engine;

/**
 * What a result is keyed by: a node, a database, ASM or an ASM instance.
 */
public enum ResultKeyType
{
  NODE("NODE"),
  DB("DB"),
  ASM("ASM"),
  ASMINSTANCE("ASMINSTANCE");

  private String m_keyStr;

  private ResultKeyType(String keyStr)
  {
    m_keyStr = keyStr;
  }

  public String getResultKeyStr()
  {
    return m_keyStr;
  }

  /**
   * @return the key type named by the string (case ignored); NODE when the
   *         string is null or names none
   */
  public static ResultKeyType getResultKeyType(String keyStr)
  {
    for (ResultKeyType type : values())
    {
      if (type.m_keyStr.equalsIgnoreCase(keyStr))
      {
        return type;
      }
    }
    return NODE;
  }
}
