package vn.ca.hope.candidate.profile.controllers;
public class ApplyController extends android.app.Activity {}
