/*
 * Declares a Zipline bridge service that receives values one at a time through a suspending emit,
 * with an adapter that describes it to the bridge. The adapter lists two functions, emit and
 * close, with their serializers, and wraps a call handler in an outbound proxy. The proxy forwards
 * each call to the handler by function index. On the inbound side, the function objects dispatch
 * decoded calls to a real collector.
 */
package com.cyvodex.ad

@xX2
interface FlowZiplineCollector<T> : YG4 {

    suspend fun emit(value: T)

    companion object {
        class Adapter<TX>(
            serializers: List<AL1<*>>,
            serialName: String,
        ) : ZG4<FlowZiplineCollector<TX>>(), AL1<FlowZiplineCollector<TX>> {
            @JvmField
            val serialName: String = serialName

            @JvmField
            val serviceName: String = "FlowZiplineCollector"

            @JvmField
            val serializers: List<AL1<*>> = serializers

            override fun b(): String = serialName

            override fun c(): List<AL1<*>> = serializers

            override fun d(): String = serviceName

            override fun g(serializersModule: tw3): List<QG4<FlowZiplineCollector<TX>>> {
                // Only the first serializer is used, as the type of emit's single argument; an
                // empty list throws here.
                val argSerializer = serializers[0]
                val resultSerializer = eh4.b
                val argSerializers = arrayOf(resultSerializer).toList()
                // Emit suspends, so it also gets a serializer for a SuspendCallback typed by the
                // result serializer.
                val suspendCallbackSerializer =
                    rV3.a.a_2(argSerializers, bH4.c("app.cash.zipline.internal.bridge.SuspendCallback", argSerializers))
                // Emit sits at index 0 and close at index 1, matching the indices the outbound
                // service passes to the call handler.
                return listOf(
                    EmitFunction(
                        listOf(
                            argSerializer
                        ), resultSerializer, suspendCallbackSerializer
                    ),
                    CloseFunction(
                        listOf(), resultSerializer
                    ),
                )
            }

            override fun e(callHandler: jH2): FlowZiplineCollector<TX> {
                return GeneratedOutboundService<TX>(
                    callHandler
                )
            }

            class GeneratedOutboundService<TS>(
                @JvmField val callHandler: jH2,
            ) : FlowZiplineCollector<TS>, lH2 {

                override fun a(): jH2 = callHandler

                override fun close() {
                    // Close goes to the handler with function index 1 and no arguments, and the
                    // cast expects Unit back.
                    callHandler.f(this, 1) as Unit
                }

                override suspend fun emit(value: TS) {
                    val args = arrayOf<Any?>(
                        value
                    )
                    // The value is wrapped in a one-element argument array and sent with function
                    // index 0.
                    callHandler.i(this, 0, args) as Unit
                }
            }

            class EmitFunction<TF>(
                argSerializers: List<AL1<*>>,
                resultSerializer: AL1<*>,
                suspendCallbackSerializer: AL1<*>,
            ) : vV3<FlowZiplineCollector<TF>>(
                "onkYO9kU",
                "suspend fun emit(T): kotlin.Unit",
                argSerializers,
                resultSerializer,
                suspendCallbackSerializer,
            ) {
                override suspend fun d(service: FlowZiplineCollector<TF>, args: List<*>): Any? {
                    // The first decoded argument is cast unchecked to the element type and handed
                    // to the real collector.
                    return service.emit(args[0] as TF)
                }
            }

            class CloseFunction<TF>(
                argSerializers: List<AL1<*>>,
                resultSerializer: AL1<*>,
            ) : cb3<FlowZiplineCollector<TF>>(
                "moYx+T3e",
                "fun close(): kotlin.Unit",
                argSerializers,
                resultSerializer
            ) {
                override fun d(service: FlowZiplineCollector<TF>, args: List<*>): Any? {
                    service.close()
                    // Close itself returns nothing, so Unit is returned explicitly as the result.
                    return Unit
                }
            }
        }
    }
}
