package app.telemetry

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Throws MissingFieldException naming every element whose bit is set in requiredMask but not in
 * seenMask (bit i stands for element i of the descriptor).
 */
@OptIn(ExperimentalSerializationApi::class)
internal fun checkRequiredElements(descriptor: SerialDescriptor, seenMask: Int, requiredMask: Int) {
    val missingMask = requiredMask and seenMask.inv()
    if (missingMask != 0) {
        val missing = (0 until descriptor.elementsCount)
            .filter { missingMask and (1 shl it) != 0 }
            .map { descriptor.getElementName(it) }
        throw MissingFieldException(missing, descriptor.serialName)
    }
}

/**
 * The error for an element index the descriptor does not have.
 */
internal fun unknownFieldException(index: Int) = SerializationException("An unknown field for index $index")
