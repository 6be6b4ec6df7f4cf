/*
 * Lets a StateFlow cross a serialization boundary as a service. serialize wraps the local flow in
 * StateFlowServiceImpl and hands it to the delegate serializer. deserialize wraps the received
 * StateFlowService in ZiplineStateFlow, which reads value on demand and forwards collection to the
 * service.
 */
package com.cyvodex.ad

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class StateFlowSerializer<T>(
    private val delegateSerializer: KSerializer<StateFlowService<T>>
) : KSerializer<StateFlow<T>> {

  override val descriptor: SerialDescriptor = delegateSerializer.descriptor

  override fun deserialize(decoder: Decoder): StateFlow<T> =
      decoder.decodeSerializableValue(delegateSerializer).toStateFlow()

  override fun serialize(encoder: Encoder, value: StateFlow<T>) =
      encoder.encodeSerializableValue(delegateSerializer, value.toZiplineService())

  private fun StateFlowService<T>.toStateFlow(): StateFlow<T> = ZiplineStateFlow(this)

  private fun StateFlow<T>.toZiplineService(): StateFlowService<T> = StateFlowServiceImpl(this)

  override fun equals(other: Any?): Boolean =
      other is StateFlowSerializer<*> && other.delegateSerializer == delegateSerializer

  override fun hashCode(): Int = delegateSerializer.hashCode()

  private class ZiplineStateFlow<T>(private val service: StateFlowService<T>) : StateFlow<T> {

    override val value: T get() = service.value

    // The replay cache is always just the current value, read from the service on each access.
    override val replayCache: List<T> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
      // Bridges the service's callback-based collection into a flow by sending each value to the
      // channel.
      channelFlow<T> {
        service.collect(
            object : ZiplineFlowCollector<T> {
              override suspend fun emit(value: T) = this@channelFlow.send(value)
            })
      }
          .collect(collector)

      // This is reached only if the service's collection ends, which its Nothing return type rules
      // out.
      throw AssertionError()
    }
  }

  private class StateFlowServiceImpl<T>(private val state: StateFlow<T>) : StateFlowService<T> {

    override val value: T get() = state.value

    override fun toString(): String = state.toString()

    /**
     * Forwards each state value to the remote collector. Any failure, cancellation included,
     * closes that collector before being rethrown.
     */
    override suspend fun collect(collector: ZiplineFlowCollector<T>): Nothing {
      try {
        // `StateFlow` by itself does not include the concept of completion.
        state.collect(collector::emit)
      } catch (e: Throwable) {
        // Close an exceptional flow.
        collector.close()
        throw e
      }
    }
  }
}
