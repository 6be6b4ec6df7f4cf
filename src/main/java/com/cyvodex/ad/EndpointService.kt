/*
 * Defines a service that lists its service names, looks up a nullable Nv3 by name and can be
 * closed, with a serializer that exposes each of these three operations as a call object. A caller
 * holds a ServiceStub, which turns every method or property access into callHandler.f with a fixed
 * index (0 serviceType, 1 close, 2 serviceNames) and casts whatever comes back. On the receiving
 * side, g returns one call object per operation, in that same order, and each call's d runs the
 * matching method on a real EndpointService. The stub's indexes and the list order in g must stay
 * in step.
 */
package com.cyvodex.ad

public interface EndpointService : YG4 {
  public val serviceNames: Set<String>

  public fun serviceType(name: String): Nv3?

  public companion object {
    public class EndpointServiceSerializer(
      private val serializers: List<AL1<*>>,
      private val serialName: String,
    ) : ZG4<EndpointService>(), AL1<EndpointService> {
      private val simpleName: String = "EndpointService"

      public override fun b(): String = serialName

      public override fun c(): List<AL1<*>> = serializers

      public override fun d(): String = simpleName

      public override fun g(serializersModule: tw3):
          List<QG4<EndpointService>> {
        val stringSerializer = MR3.a
        // serviceType can return null, so its result serializer is derived from Nv3's serializer
        // through JF.v instead of using that serializer directly.
        val nullableServiceTypeSerializer = JF.v(Nv3.Companion.serializer())
        val unitSerializer = eh4.b
        val stringSetSerializer = BR1(stringSerializer)

        // Positions 0, 1 and 2 here match the indexes that ServiceStub passes to callHandler.f.
        return listOf(
          ServiceTypeCall(listOf(stringSerializer), nullableServiceTypeSerializer),
          CloseCall(listOf(), unitSerializer),
          ServiceNamesCall(listOf(), stringSetSerializer),
        )
      }

      public override fun e(callHandler: jH2): EndpointService =
        ServiceStub(callHandler)

      public class ServiceStub(
        private val callHandler: jH2,
      ) : EndpointService, lH2 {
        public override fun a(): jH2 = callHandler

        // The cast to Nv3? lets a null result through, but any non-null value of another type
        // fails with ClassCastException.
        public override fun serviceType(name: String): Nv3? = callHandler.f(this, 0, name) as Nv3?

        public override fun close() {
          callHandler.f(this, 1) as Unit
        }

        public override val serviceNames: Set<String>
          get() = callHandler.f(this, 2) as Set<String>
      }

      public class ServiceTypeCall(
        argSerializers: List<AL1<*>>,
        resultSerializer: AL1<*>,
      ) : cb3<EndpointService>(
        "lT3a9OTc",
        "fun serviceType(kotlin.String): app.cash.zipline.internal.bridge.SerializableZiplineServiceType?",
        argSerializers,
        resultSerializer
      ) {
        /**
         * ServiceTypeCall is built with exactly one argument serializer, so args holds a single
         * String name.
         */
        public override fun d(service: EndpointService, args: List<Any?>): Any? =
          service.serviceType(args[0] as String)
      }

      public class CloseCall(
        argSerializers: List<AL1<*>>,
        resultSerializer: AL1<*>,
      ) : cb3<EndpointService>(
        "moYx+T3e",
        "fun close(): kotlin.Unit",
        argSerializers,
        resultSerializer
      ) {
        public override fun d(service: EndpointService, args: List<Any?>): Any? {
          service.close()
          // close yields no value, so Unit is returned to match unitSerializer.
          return Unit
        }
      }

      public class ServiceNamesCall(
        argSerializers: List<AL1<*>>,
        resultSerializer: AL1<*>,
      ) : cb3<EndpointService>(
        "YUpf59K9",
        "val serviceNames: kotlin.collections.Set<kotlin.String>",
        argSerializers,
        resultSerializer
      ) {
        /**
         * A property read with no arguments, which is why g gives this call an empty argument
         * list.
         */
        public override fun d(service: EndpointService, args: List<Any?>): Any? =
          service.serviceNames
      }
    }
  }
}
