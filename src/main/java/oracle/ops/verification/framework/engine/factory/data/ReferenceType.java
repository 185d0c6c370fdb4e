package oracle.ops.verification.framework.engine.factory.data;

public enum ReferenceType
{
  KMNOTE,
  LINK,
  TEXT // Just a string that describes the reference
}
