// Replacement for the Oracle Database Appliance type enumeration, written for this project from its callers.
package oracle.cluster.common;

public enum ODAType
{
  KGFMODATYPE_ODA_HA,
  KGFMODATYPE_ODA_LITE,
  KGFMODATYPE_BM_HA,
  KGFMODATYPE_BM_LITE,
  KGFMODATYPE_VM_HA,
  KGFMODATYPE_VM_LITE,
  KGFMODATYPE_MODA_HA,
  KGFMODATYPE_MODA_LITE
}
