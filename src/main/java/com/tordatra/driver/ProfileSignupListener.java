/*
 * Validates the Profile sign-up form. When the name and phone pass, it sends a create-profile
 * request, type 0, built from the device id, name and phone, and Profile receives the result.
 */
package com.tordatra.driver;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.data.DeviceUtils;
import app.data.HttpFetchTask;

class ProfileSignupListener implements View.OnClickListener {
   final Profile activity;
   ProfileSignupListener(Profile activity){
      this.activity = activity;
   }
   @Override
   public void onClick(View v) {
      String deviceId=DeviceUtils.getDeviceId(activity).toString();
      String name = activity.nameInput.getText().toString();
      String phoneNo = activity.contactInput.getText().toString();
      // The name is trimmed only for this emptiness test; it is sent as typed.
      if (name.trim().equals("")){
         Toast.makeText(activity,"Please Enter Name", Toast.LENGTH_SHORT).show();
      }else if (phoneNo.trim().equals("")||phoneNo.length()<10||phoneNo.length()>11){
         Toast.makeText(activity,"Please Enter Correct Phone Number", Toast.LENGTH_SHORT).show();
      }else{
         try{
            // request type 0: create profile
            new HttpFetchTask(activity, 0).execute(activity.buildCreateUrl(deviceId, name, phoneNo));
            // This builds the same URL a second time, only for the log.
            Log.e("Porfile",activity.buildCreateUrl(deviceId, name, phoneNo));
         }catch (Exception ex){
            Toast.makeText(activity,"Error occurred! Please try again", Toast.LENGTH_SHORT).show();
         }
      }
   }
}
