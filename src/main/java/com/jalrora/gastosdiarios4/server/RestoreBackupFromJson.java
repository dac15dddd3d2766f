/*
 * Declares RestoreBackupFromJson with no members, so it carries no state or behavior.
 */
package com.jalrora.gastosdiarios4.server;

public class RestoreBackupFromJson {
}
