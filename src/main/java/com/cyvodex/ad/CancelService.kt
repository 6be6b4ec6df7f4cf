/*
 * Declares a remote-callable service with cancel and close, plus the descriptor that connects both
 * ends. On the calling side, createService wraps a CallHandler in a client whose methods send only
 * a numeric function index. On the receiving side, the Function object at that index invokes the
 * real implementation. Both calls take no arguments and return Unit.
 */
package com.cyvodex.ad

/** Remote service exposing [cancel]. */
@ProtoServices
interface CancelService : RemoteService {

  fun cancel()

  companion object {
    /** A service descriptor for [CancelService]. */
    class CancelServiceDescriptor(serializers: List<ArraySerializerMarker<*>>, serialName: String) :
      ServiceDescriptor<CancelService>(), ArraySerializerMarker<CancelService> {
      override val descriptorName = "CancelCallback"
      override val serialName = serialName
      override val serializers: List<ArraySerializerMarker<*>> = serializers

      override fun getSubSerializers(serializersModule: SerializerModule): List<ServiceFunction<CancelService>> {
        // List order defines the indices: CancelMethod is 0 and CloseMethod is 1. These match the
        // numbers CancelServiceClient passes, so reordering either side sends calls to the other
        // method.
        return listOf(CancelMethod(listOf(), UnitResultSerializer), CloseMethod(listOf(), UnitResultSerializer))
      }
      override fun createService(callHandler: CallHandler): CancelService {
        return CancelServiceClient(callHandler)
      }

      /** Client implementation that forwards each call to its [CallHandler]. */
      class CancelServiceClient constructor(private val callHandler: CallHandler) :
        CancelService, CallHandlerHolder {
        override fun getCallHandler(): CallHandler {
          return callHandler
        }
        override fun cancel() {
          // The handler's result is cast to Unit, so any other returned value throws
          // ClassCastException.
          return callHandler.call(this, 0) as kotlin.Unit
        }
        override fun close() {
          return callHandler.call(this, 1) as kotlin.Unit
        }
      }

      class CancelMethod
      internal constructor(
        argSerializers: List<ArraySerializerMarker<*>>,
        resultSerializer: ArraySerializerMarker<*>
      ) :
        Function<CancelService>(
          "EhTc1FUm",
          "fun cancel(): kotlin.Unit",
          argSerializers,
          resultSerializer,
        ) {
        // Runs on the receiving side. args is ignored because cancel has no parameters.
        override fun invoke(service: CancelService, args: List<Any?>): Any? {
          return service.cancel()
        }
      }

      class CloseMethod
      internal constructor(
        argSerializers: List<ArraySerializerMarker<*>>,
        resultSerializer: ArraySerializerMarker<*>
      ) :
        Function<CancelService>(
          "moYx+T3e",
          "fun close(): kotlin.Unit",
          argSerializers,
          resultSerializer,
        ) {
        override fun invoke(service: CancelService, args: List<Any?>): Any? {
          return service.close()
        }
      }
    }
  }
}
