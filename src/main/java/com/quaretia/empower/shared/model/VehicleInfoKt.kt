/*
 * True only when make, model, plate and color are all null or empty; the other fields are not
 * checked.
 */
@file:JvmName("VehicleInfoKt")

package com.quaretia.empower.shared.model

fun VehicleInfo.areFieldsEmpty(): Boolean =
  make.isNullOrEmpty() && model.isNullOrEmpty() && plate.isNullOrEmpty() && color.isNullOrEmpty()
