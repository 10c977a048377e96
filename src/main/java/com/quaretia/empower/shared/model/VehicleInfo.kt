/*
 * Holds optional vehicle details, built only through the nested Builder. The Builder starts with
 * empty strings, zero and false, takes chained setter calls, and passes its values to the private
 * constructor in build.
 */
package com.quaretia.empower.shared.model

class VehicleInfo private constructor(
  val make: String?,
  val model: String?,
  val plate: String?,
  val color: String?,
  val numSeatBelts: Int?,
  val year: Int?,
  val forHire: Boolean?,
  val premium: Boolean?
) {
  companion object {
    /**
     * Gives a vehicle with all builder defaults, so every field is non-null but empty, zero or
     * false.
     */
    fun createDefault(): VehicleInfo {
      return Builder().build()
    }
  }

  data class Builder(
    var make: String = "",
    var model: String = "",
    var plate: String = "",
    var color: String = "",
    var numSeatBelts: Int = 0,
    var year: Int = 0,
    var forHire: Boolean = false,
    var premium: Boolean = false
  ) {
    fun make(make: String) = apply { this.make = make }
    fun model(model: String) = apply { this.model = model }
    fun plate(plate: String) = apply { this.plate = plate }
    fun color(color: String) = apply { this.color = color }
    fun numSeatBelts(numSeatBelts: Int) = apply { this.numSeatBelts = numSeatBelts }
    fun year(year: Int) = apply { this.year = year }
    fun forHire(forHire: Boolean) = apply { this.forHire = forHire }
    fun premium(premium: Boolean) = apply { this.premium = premium }
    /**
     * Passes non-null values, so a built VehicleInfo never holds null.
     */
    fun build() =
      VehicleInfo(make, model, plate, color, numSeatBelts, year, forHire, premium)
  }
}
