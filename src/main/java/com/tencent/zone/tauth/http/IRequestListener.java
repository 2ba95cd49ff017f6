/*
 * Receives a request's outcome: the response string, or the IOException or FileNotFoundException,
 * each with the caller's state object.
 */
package com.tencent.zone.tauth.http;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract interface IRequestListener {
  public abstract void onComplete(String response,Object state);

  public abstract void onIOException(IOException e,Object state);

  public abstract void onFileNotFoundException(FileNotFoundException e,Object state);
}
