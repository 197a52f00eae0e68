package app.telemetry;

import android.net.LinkAddress;

/**
 * Adapts the address writer to the converter interface so link addresses can be mapped element by
 * element.
 */
final class LinkAddressTransform implements Converter {
   final LinkAddressJsonWriter addressWriter;

   LinkAddressTransform(LinkPropertiesJsonWriter writer) {
      this.addressWriter = writer.createAddressWriter();
   }

   @Override
   public final Object convert(Object value) {
      // Throws ClassCastException if an element is not a LinkAddress.
      return this.addressWriter.toJson((LinkAddress)value);
   }
}
