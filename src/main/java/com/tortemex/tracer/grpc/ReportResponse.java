/*
 * Holds what a report call returns: a command list, error strings, and receive and transmit
 * timestamps. Callers read it through getters, and the has methods treat a timestamp as present
 * only when it is above zero.
 */
package com.tortemex.tracer.grpc;

import java.util.List;

public class ReportResponse {
  public List<Command> commands;
  public List<String> errors;
  public long receiveTimestamp;
  public long transmitTimestamp;

  public ReportResponse(List<Command> commands, List<String> errors, long receiveTimestamp, long transmitTimestamp) {
      this.commands = commands;
      this.errors = errors;
      this.receiveTimestamp = receiveTimestamp;
      this.transmitTimestamp = transmitTimestamp;
  }

  /**
   * Leaves both lists null and both timestamps zero, so the has methods report false and
   * getCommandsCount reports 0.
   */
  public ReportResponse() {
  }

  public int getCommandsCount() {
      // A null list counts as empty, while getCommandsList still returns null in that case.
      return commands == null ? 0 : commands.size();
  }

  public List<Command> getCommandsList() {
      return commands;
  }

  public List<String> getErrorsList() {
      return errors;
  }

  public long getReceiveTimestamp() {
      return receiveTimestamp;
  }

  public long getTransmitTimestamp() {
      return transmitTimestamp;
  }

  public boolean hasReceiveTimestamp() {
      // A timestamp of 0 or below reads as absent, so a real zero cannot be told apart from an
      // unset one.
      return (receiveTimestamp > 0);
  }

  public boolean hasTransmitTimestamp() {
      return (transmitTimestamp > 0);
  }

  public static class Builder {
    private List<Command> commands;
    private List<String> errors;
    private long receiveTimestamp;
    private long transmitTimestamp;

    public ReportResponse build() {
      return new ReportResponse(commands, errors, receiveTimestamp, transmitTimestamp);
    }

    public Builder setCommands(List<Command> commands) {
      this.commands = commands;
      return this;
    }

    public Builder setErrors(List<String> errors) {
      this.errors = errors;
      return this;
    }

    public Builder setReceiveTimestamp(long receiveTimestamp) {
      this.receiveTimestamp = receiveTimestamp;
      return this;
    }

    public Builder setTransmitTimestamp(long transmitTimestamp) {
      this.transmitTimestamp = transmitTimestamp;
      return this;
    }
  }
}
