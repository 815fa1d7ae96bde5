package com.dortatra.artschool.mobile.base;

import com.dortatra.artschool.mobile.entity.widoffice.CameraExtend;

import java.util.List;

/**
 * Reply of the camera list calls of the office server: the office envelope holding cameras.
 */
public class AppCameraListResult extends AppBaseResult<List<CameraExtend>> {
}
