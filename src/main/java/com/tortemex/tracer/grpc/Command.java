/*
 * Wraps one disable flag, set by constructor or by a chained Builder.
 */
package com.tortemex.tracer.grpc;

public final class Command {
  private boolean disable_;

  private Command() {
    disable_ = false;
  }

  public Command(boolean disable) {
    disable_ = disable;
  }

  public boolean getDisable() {
    return disable_;
  }

  public static final class Builder {
    private boolean disable_;

    public Builder setDisable(boolean disable) {
      disable_ = disable;
      return this;
    }

    /**
     * The flag stays false unless setDisable was called first.
     */
    public Command build() {
      return new Command(disable_);
    }
  }
}
