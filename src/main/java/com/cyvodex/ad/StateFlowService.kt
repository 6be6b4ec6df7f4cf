/*
 * Exposes a value of type T, and its changes, across a call bridge. The nested Adapter takes a
 * list of serializers whose first entry is used for T. It builds three function descriptors:
 * collect, close and the value getter. Its bindService wraps a CallHandler in a proxy that sends
 * each member call by the index of that descriptor. On the receiving side, each function
 * descriptor unpacks its arguments and calls the real service.
 */
package com.cyvodex.ad

@ZiplineApi
interface StateFlowService<T> : StateHolder<T> {
    val value: T

    companion object {
        /**
         * Adapter is both the service descriptor and the serializer for StateFlowService. Its
         * serializers list must hold at least one entry, because only index 0 is read.
         */
        internal class Adapter<TX>(
            override val serializers: List<Serializer<*>>,
            override val serialName: String,
        ) : ServiceDescriptor<StateFlowService<TX>>(), Serializer<StateFlowService<TX>> {
            override val serviceName: String = "StateFlowZiplineService"

            override fun createDescriptors(
                serializersModule: SerializersModule,
            ): List<ServiceFunction<StateFlowService<TX>>> {
                // serializers[0] serializes the element type T. It is wrapped in a collector
                // adapter so that collect can stream values of T.
                val collectParamSerializers = listOf(serializers[0])
                val collectFlowCollectorAdapter =
                    ZiplineFlowCollector.Companion.Adapter<TX>(
                        collectParamSerializers,
                        serialNameOf(
                            "app.cash.zipline.internal.bridge.FlowZiplineCollector",
                            collectParamSerializers
                        )
                    )
                // The Unit serializer is both collect's result type and the type parameter of its
                // suspend callback, since collect returns nothing but must still signal
                // completion.
                val callableSerializer = UnitSerializer.instance
                val collectReturnTypeParamSerializers = listOf(callableSerializer)
                val collectCallbackAdapter =
                    SuspendCallback.Companion.Adapter<Serializer<*>>(
                        collectReturnTypeParamSerializers,
                        serialNameOf(
                            "app.cash.zipline.internal.bridge.SuspendCallback",
                            collectReturnTypeParamSerializers
                        )
                    )
                // This is the same serializer as the collector's element, because value has type
                // T.
                val declaredSerializablesSerializer = serializers[0]
                // value and close take no arguments, so their argument lists are empty.
                val getValueArgSerializers = emptyList<Serializer<Any>>()
                val closeArgSerializers = emptyList<Serializer<Any>>()
                // The position of each function in this list is the index used by GeneratedOutboundService.
                return listOf(
                    CollectFunction(
                        listOf(collectFlowCollectorAdapter),
                        callableSerializer,
                        collectCallbackAdapter
                    ),
                    CloseFunction(
                        closeArgSerializers,
                        callableSerializer,
                    ),
                    GetValueFunction(
                        getValueArgSerializers,
                        declaredSerializablesSerializer,
                    ),
                )
            }

            /**
             * Only a proxy is returned here, and no work is done until a member is called. Each
             * call goes through callHandler.
             */
            override fun bindService(
                callHandler: CallHandler
            ): StateFlowService<TX> {
                return GeneratedOutboundService(callHandler)
            }

            class GeneratedOutboundService<TS>(
                override val callHandler: CallHandler
            ) : StateFlowService<TS>, CallHandlerHolder {
                override suspend fun collect(collector: ZiplineFlowCollector<TS>) {
                    // Index 0 must match CollectFunction's position. The cast fails if the handler
                    // returns anything other than Unit.
                    callHandler.callSuspending(this, 0, collector) as Unit
                }

                override fun close() {
                    // Index 1 must match CloseFunction's position in createDescriptors.
                    callHandler.call(this, 1) as Unit
                }

                /**
                 * Every read makes a fresh call at index 2, so nothing is cached. The result is
                 * cast unchecked to TS.
                 */
                override val value: TS
                    get() = callHandler.call(this, 2) as TS
            }

            /**
             * This is the receiving side of index 0. The Unit serializer and the callback adapter
             * handle the suspended result.
             */
            class CollectFunction<TF>(
                argSerializers: List<Serializer<*>>,
                resultSerializer: Serializer<*>,
                suspendCallbackSerializer: Serializer<*>,
            ) : SuspendFunction<StateFlowService<TF>>(
                name = "cdZduhGd",
                callSignature = "suspend fun collect(app.cash.zipline.internal.bridge.FlowZiplineCollector<T>): kotlin.Unit",
                argSerializers = argSerializers,
                resultSerializer = resultSerializer,
                suspendCallbackSerializer = suspendCallbackSerializer,
            ) {
                override suspend fun call(service: StateFlowService<TF>, args: List<Any?>): Any? {
                    // args[0] is the collector that the collector adapter has already rebuilt, so
                    // the cast relies on the first argument serializer.
                    service.collect(args[0] as ZiplineFlowCollector<TF>)
                    return Unit
                }
            }

            class CloseFunction<TF>(
                argSerializers: List<Serializer<*>>,
                resultSerializer: Serializer<*>,
            ) : Function<StateFlowService<TF>>(
                name = "moYx+T3e",
                callSignature = "fun close(): kotlin.Unit",
                argSerializers = argSerializers,
                resultSerializer = resultSerializer,
            ) {
                override fun call(service: StateFlowService<TF>, args: List<Any?>): Any? {
                    service.close()
                    return Unit
                }
            }

            /**
             * This is the receiving side of index 2. It reads the real service's value and returns
             * it for serialization with the serializer for T.
             */
            class GetValueFunction<TF>(
                argSerializers: List<Serializer<*>>,
                resultSerializer: Serializer<*>,
            ) : Function<StateFlowService<TF>>(
                name = "+2qMKzhx",
                callSignature = "val value: T",
                argSerializers = argSerializers,
                resultSerializer = resultSerializer,
            ) {
                override fun call(service: StateFlowService<TF>, args: List<Any?>): Any? {
                    return service.value
                }
            }
        }
    }
}
