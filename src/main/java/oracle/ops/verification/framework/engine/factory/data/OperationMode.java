/*
 * Enumerates named operation modes as plain constants; the shown code gives the enum no fields,
 * constructors or methods.
 */
package oracle.ops.verification.framework.engine.factory.data;

public enum OperationMode
{
  all,
  api,
  baseline,
  bestpractice,
  cli,
  healthcheck,
  local,
  resource,
  resource_h,
  resource_q,
  siha,
  oda_lite,
  oda_ha,
  oda,
  bm_lite,
  bm_ha,
  vm_lite,
  vm_ha,
  moda_lite,
  moda_ha,
  opc,
  exadata,
  exa_cloud,
  oci,
  oci_fast,
  onpremise,
  docker;
}
