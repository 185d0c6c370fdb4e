package oracle.ops.verification.resources;

public interface PrveMsgID
{
    String facility = "Prve";

    /**
     * Description: not available
     */
  String VALUE_NOT_AVAILABLE = "10027";

}
