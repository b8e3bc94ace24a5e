package renterix.me.lib.client;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

import jsonrpc.api.call.JSONRPC$Ping;
import jsonrpc.api.call.RenteRixMe$Heartbeat;
import jsonrpc.api.call.RenteRixMe$Login;
import jsonrpc.api.call.RenteRixMe$Logout;

import jsonrpc.api.transport.UnauthorizedException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.lib.exception.DisconnectException;
import renterix.me.lib.model.DeviceInfo;
import renterix.me.lib.model.LabelCount;
import renterix.me.lib.repository.SettingsRepository;
import renterix.me.lib.util.NetworkUtils;

/**
 * Each call first checks the network through NetworkUtils, then sends one JSON-RPC request to the
 * given device. Failures are swallowed, and the caller gets null.
 */
public final class ServerApiClient extends BaseClient implements SettingsRepository {
  public ServerApiClient(Context paramContext) {
    super(paramContext);
    apiClient = new HttpRequester();
  }

  @Override
  public final String getSetting(DeviceInfo paramDeviceInfo, String paramString) {
    try {
      NetworkUtils.checkNetwork(context);
      // The response is never read. This method returns null on every path.
      ObjectNode node = new RenteRixMe$Logout(paramString).getRequest();
      apiClient.execute(node, paramDeviceInfo);
    } catch (UnauthorizedException e) {
      e.printStackTrace();
    } catch (DisconnectException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public final String setSetting(DeviceInfo paramDeviceInfo, String paramString) {
    try {
      NetworkUtils.checkNetwork(context);
      // Sends a Heartbeat with the fixed payload "ping". A null response gives null, not an empty
      // string.
      RenteRixMe$Heartbeat localHeartbeat = new RenteRixMe$Heartbeat(paramString, "ping");
      ObjectNode node = localHeartbeat.getRequest();
      node = apiClient.execute(node, paramDeviceInfo);
      if (node == null)
        return null;
      localHeartbeat.setResponse(node);
      return localHeartbeat.getResult();
    } catch (UnauthorizedException e) {
      e.printStackTrace();
    } catch (DisconnectException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public final LabelCount getDeviceInfo(DeviceInfo paramDeviceInfo) {
    JSONRPC$Ping ping = new JSONRPC$Ping();
    ObjectNode node = ping.getRequest();
    LabelCount labelCount = new LabelCount();
    // count codes: 0 means the device answered "pong". 1 means no response, a different result, or
    // an IO or disconnect failure. 2 means unauthorized. Other runtime exceptions are not caught.
    int i;

    String str = null;
    try {
      if (paramDeviceInfo != null)
        str = paramDeviceInfo.getUuid();
      // label is set before the network check, so every returned result carries the uuid, or null
      // if there is no device.
      labelCount.label = str;
      NetworkUtils.checkNetwork(context);
      node = apiClient.execute(node, paramDeviceInfo);
      if (node == null) {
        i = 1;
        labelCount.count = i;
      } else {
        ping.setResponse(node);
        str = ping.getResult();
        if (!"pong".equals(str))
          i = 1;
        else
          i = 0;
        labelCount.count = i;
      }
    } catch (UnauthorizedException e) {
      i = 2;
      labelCount.count = i;
    } catch (IOException e) {
      e.printStackTrace();
      i = 1;
      labelCount.count = i;
    } catch (DisconnectException e) {
      e.printStackTrace();
      i = 1;
      labelCount.count = i;
    }
    return labelCount;
  }

  @Override
  public final String getDeviceName(DeviceInfo paramDeviceInfo) {
    String str;
    try {
      NetworkUtils.checkNetwork(context);
      str = Build.MODEL;
      String str2 = NetworkUtils.getDeviceId(context);

      // The login sends Build.MODEL and the device id from NetworkUtils.
      RenteRixMe$Login localLogin = new RenteRixMe$Login(str, str2);
      ObjectNode node = localLogin.getRequest();
      node = apiClient.execute(node, paramDeviceInfo);
      if (node == null)
        return null;
      localLogin.setResponse(node);
      str = localLogin.getResult();
      return str;
    } catch (UnauthorizedException e) {
      e.printStackTrace();
    } catch (DisconnectException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
