/*
 * Two database editions, standard and enterprise, with no further members.
 */
package oracle.cluster.verification.database;

public enum DatabaseEdition
{
  STANDARD_EDITION, ENTERPRISE_EDITION
}
