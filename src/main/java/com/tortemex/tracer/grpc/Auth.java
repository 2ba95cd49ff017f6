/*
 * Carries one access token string, set by constructor or by a fluent Builder.
 */
package com.tortemex.tracer.grpc;

public final class Auth {
  private String accessToken_;

  public Auth() {
    accessToken_ = "";
  }

  public String getAccessToken() {
    return accessToken_;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public Auth(String accessToken) {
    accessToken_ = accessToken;
  }

  public static class Builder {
    private String accessToken_;

    /**
     * Without setAccessToken the token is null, unlike the no-argument constructor, which gives an
     * empty string.
     */
    public Auth build() {
      return new Auth(this.accessToken_);
    }

    public Builder setAccessToken(String accessToken) {
      this.accessToken_ = accessToken;
      return this;
    }

    public String getAccessToken() {
      return accessToken_;
    }
  }
}
