/*
 * Links a span context to a relationship name, built through a chained Builder.
 */
package com.tortemex.tracer.grpc;

public class Reference {
  public String relationship;
  public SpanContext spanContext;
  /**
   * These two constants name the relationships; the field is a plain String, and neither the
   * constructor nor the Builder rejects other text or null.
   */
  public static final String CHILD_OF = "CHILD_OF";
  public static final String FOLLOWS_FROM = "FOLLOWS_FROM";

  public Reference(String relationship, SpanContext spanContext) {
    this.relationship = relationship;
    this.spanContext = spanContext;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private String relationship;
    private SpanContext spanContext;

    /**
     * Unset builder fields reach the constructor as null.
     */
    public Reference build() {
      return new Reference(this.relationship, this.spanContext);
    }

    public Builder setRelationship(String relationship) {
      this.relationship = relationship;
      return this;
    }

    public Builder setSpanContext(SpanContext spanContext) {
      this.spanContext = spanContext;
      return this;
    }
  }
}
