/*
 * Request wrapper for VideoLibrary.GetLastPlayed, sent without parameters; parseOne returns null
 * whatever the reply holds.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class RenteRixMe$GetLastPlayed extends AbstractCall
{
 @Override
 public final String getName()
 {
   return "VideoLibrary.GetLastPlayed";
 }

 @Override
 protected final boolean returnsList()
 {
   return false;
 }

 @Override
 protected final Object parseOne(JsonNode jsonNode)
 {
   return null;
 }
}
