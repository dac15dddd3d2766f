/*
 * Pairs an account entity with a balance supplied by the caller.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityAccount

class ModelCardAccount(
    val entityAccount: EntityAccount,
    val balanceAccount: Double
)
