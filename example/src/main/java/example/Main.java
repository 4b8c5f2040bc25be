/*
 * Runs one batch job end to end inside this process. main prints every extension model found,
 * registers a printing BatchNotificationListener on the MuleContext, builds the triggering event
 * with event, and builds and runs the two-step job with job. It then passes a BatchEvent of the
 * same event through throughKryo and prints what came back. The listener must be registered before
 * the job runs, or it misses the notifications. The one MuleContext serves both the event and the
 * job: it gives the event's server id and the job's instance ids.
 */
package example;

import static com.garletia.mule.runtime.module.batch.BatchProperties.BATCH_JOB_INSTANCE_ID;
import static java.util.Optional.empty;

import com.garletia.mule.runtime.module.batch.BatchEvent;
import com.garletia.mule.runtime.module.batch.api.notification.BatchNotification;
import com.garletia.mule.runtime.module.batch.api.notification.BatchNotificationListener;
import com.garletia.mule.runtime.module.serialization.kryo.internal.SerializerRegister;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.message.Message;
import org.mule.runtime.api.metadata.TypedValue;
import org.mule.runtime.api.streaming.CursorProvider;
import org.mule.runtime.core.api.ComponentBuilder;
import org.mule.runtime.core.api.MuleContext;
import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.api.event.EventContextFactory;
import org.mule.runtime.core.api.processor.Processor;
import org.mule.runtime.core.privileged.event.PrivilegedEvent;
import org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider;
import org.mule.runtime.extension.api.provider.RuntimeExtensionModelProvider;
import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * Does the runtime's part for the batch module: loads its services, builds a job of two steps from
 * its DSL definitions, runs it on the records given as the first argument, separated by commas,
 * and writes what the job kept of the triggering event through Kryo.
 */
public class Main {

  // The flow logic of the steps: the first shouts each record, the second fails an empty one.
  static final Processor SHOUT = event -> CoreEvent.builder(event.getContext())
      .message(Message.of(((String) event.getMessage().getPayload().getValue()).toUpperCase())).build();
  /**
   * Throws for an empty-string payload, and the job then marks that record failed and skips it in
   * later steps. In main this runs second, after SHOUT, so an empty record fails at step-2.
   */
  static final Processor REFUSE_EMPTY = event -> {
    if ("".equals(event.getMessage().getPayload().getValue())) {
      throw new IllegalArgumentException("the record is empty");
    }
    return event;
  };

  public static void main(String[] args) throws Exception {
    ServiceLoader.load(RuntimeExtensionModelProvider.class)
        .forEach(provider -> System.out.println("Extension model: " + provider.createExtensionModel()));

    MuleContext muleContext = new MuleContext("example-server");
    // Job-level notifications carry no step, record or exception, so each is checked for null
    // before it is read.
    muleContext.registerListener((BatchNotificationListener) n -> System.out.printf(
        "%s%n  step=%s record=%s exception=%s correlationId=%s%n", n, n.getStep() == null ? null : n.getStep().getName(),
        n.getRecord() == null ? null : n.getRecord().getPayload(),
        n.getException() == null ? null : n.getException().getMessage(), n.getCorrelationId()), BatchNotification.class);
    // The limit of -1 keeps trailing empty strings, so "a,,b," gives the four records a, "", b and
    // "". With no argument, the single record is "", which step-2 refuses.
    CoreEvent event = event(muleContext, List.of((args.length > 0 ? args[0] : "").split(",", -1)));
    job(muleContext, SHOUT, REFUSE_EMPTY).process(event);

    // BatchEvent.of leaves out the batch instance id variable, so only user and stream are written
    // and read back.
    BatchEvent read = throughKryo(BatchEvent.of(event));
    System.out.printf("Read back through Kryo: correlationId=%s location=%s loggingVariables=%s%n",
                      read.getCorrelationId(), read.getComponentLocation().getLocation(), read.getLoggingVariables());
    read.getVariables().forEach((name, value) -> System.out.println("  variable " + name + "=" + value.getValue()));
  }

  /**
   * Builds from the batch DSL definitions a job whose steps step-1, step-2, ... run the processors.
   */
  static Processor job(MuleContext muleContext, Processor... processors) throws ReflectiveOperationException {
    ComponentBuilder builder = new ComponentBuilder(muleContext, ServiceLoader.load(ComponentBuildingDefinitionProvider.class));
    List<Object> steps = new ArrayList<>();
    for (Processor processor : processors) {
      // The name counts the steps built so far: the first processor gives step-1 and the second
      // gives step-2, and each step holds one processor.
      steps.add(builder.build("batch", "step", Map.of("name", "step-" + (steps.size() + 1)), List.of(processor)));
    }
    // The built steps become the job's steps in processor order, and with no processors the job
    // has none. The cast holds because DefaultBatchJob implements Processor.
    return (Processor) builder.build("batch", "job", Map.of("jobName", "example-job"), steps);
  }

  /**
   * A triggering event with a user, a streaming, an internal batch and a logging variable.
   */
  static CoreEvent event(MuleContext muleContext, Object payload) {
    // The context id is new on each call and the server id is the context's id, with no external
    // completion. The correlation id is fixed, so every notification of the job shows it.
    return PrivilegedEvent
        .builder(EventContextFactory.create(muleContext.getUniqueIdString(), muleContext.getId(),
                                            new ComponentLocation("example-flow/source"), "example-correlation-id", empty()))
        .addLoggingVariable("requestId", "request-1")
        .message(Message.of(payload))
        .addVariable("user", new TypedValue<>("alice"))
        .addVariable("stream", new TypedValue<>(new CursorProvider() {}))
        .addVariable(BATCH_JOB_INSTANCE_ID, new TypedValue<>("not carried"))
        .build();
  }

  /**
   * Writes the batch event with Kryo and the registered serializers, and reads it back.
   */
  static BatchEvent throughKryo(BatchEvent batchEvent) {
    Kryo kryo = new Kryo();
    // Kryo uses a no-argument constructor where a class has one and falls back to Objenesis for
    // classes without one, such as ComponentLocation.
    kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
    // Every SerializerRegister on the module path adds its serializers,
    // BatchSerializerRegisterImpl's for BatchEvent among them. This must happen before the first
    // write.
    ServiceLoader.load(SerializerRegister.class).forEach(register -> register.registerSerializers(kryo));
    // Starts with a 1024-byte buffer, and the maximum of -1 lets it grow without limit.
    Output output = new Output(1024, -1);
    kryo.writeObject(output, batchEvent);
    return kryo.readObject(new Input(output.toBytes()), BatchEvent.class);
  }
}
