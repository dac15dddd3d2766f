/*
 * Holds an EntityPicture together with an EntityUser as one read-only pair.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntityUser

class ModelPicture(val picture: EntityPicture, val user: EntityUser)
